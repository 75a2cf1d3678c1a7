/*
 * Immutable result of an allowance check: what the spender may move now, what the swap needs, and
 * whether an approval must be sent, preceded by a zeroing reset.
 */
package com.taltalor.app.swap;

import java.math.BigInteger;

public final class SwapApproval {
    public final long chainId;
    public final String tokenAddress;
    public final String spender;
    public final BigInteger currentAllowance;
    public final BigInteger requiredAmount;
    public final boolean required;
    public final boolean resetRequired;
    public final SwapApprovalType approvalType;

    public SwapApproval(
            long chainId,
            String tokenAddress,
            String spender,
            BigInteger currentAllowance,
            BigInteger requiredAmount,
            boolean required,
            boolean resetRequired,
            SwapApprovalType type
    ) {
        this.chainId = chainId;
        this.tokenAddress = tokenAddress;
        this.spender = spender;
        this.currentAllowance = currentAllowance;
        this.requiredAmount = requiredAmount;
        this.required = required;
        this.resetRequired = resetRequired;
        // A null type defaults to a plain ERC-20 approve.
        this.approvalType = type == null ? SwapApprovalType.ERC20_APPROVE : type;
    }

    /**
     * While a reset is required the amount to approve is zero; otherwise it is the required
     * amount.
     */
    public BigInteger getApprovalAmount() {
        return resetRequired ? BigInteger.ZERO : requiredAmount;
    }

    /**
     * Compares against the maximum uint256 used for unlimited approvals; a null allowance counts
     * as limited.
     */
    public boolean hasUnlimitedAllowance() {
        return currentAllowance != null && currentAllowance.compareTo(SwapApprovalService.unlimitedApprovalAmount()) >= 0;
    }

    public boolean isPermit2() {
        return approvalType == SwapApprovalType.PERMIT2_APPROVE;
    }
}
