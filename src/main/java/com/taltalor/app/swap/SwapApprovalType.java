/*
 * Distinguishes a direct ERC-20 approve from an approval for the Permit2 contract.
 */
package com.taltalor.app.swap;

public enum SwapApprovalType {
    ERC20_APPROVE,
    PERMIT2_APPROVE
}
