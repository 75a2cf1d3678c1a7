/*
 * Reads ERC-20 allowances on EVM chains and decides what approval a swap needs. checkApproval
 * wraps an on-chain allowance() call plus buildApproval in a BlockingSingle. buildApproval is pure
 * and can be called directly with a known allowance. buildApprovalData produces the approve() call
 * data to send when an approval is required.
 */
package com.taltalor.app.swap;

import com.taltalor.app.repository.ChainRepository;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;

import unnamed.BlockingSingle;
import unnamed.Deferred;

public final class SwapApprovalService {
    /**
     * 2^256 minus 1, the largest uint256 value, used as the unlimited allowance.
     */
    private static final BigInteger ERC20_APPROVE_AMOUNT =
            new BigInteger("ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff", 16);
    private static final String PERMIT2_CANONICAL_ADDRESS =
            "0x000000000022D473030F116dDEE9F6B43aC78BA3";

    @Inject
    public SwapApprovalService() {
    }

    public Deferred checkApproval(
            long chainId,
            String tokenAddress,
            String fromAddress,
            String spender,
            BigInteger requiredAmount,
            boolean resetRequiredForUsdt
    ) {
        Callable<SwapApproval> callable = () -> {
            BigInteger currentAllowance = getAllowance(chainId, tokenAddress, fromAddress, spender);
            return buildApproval(chainId, tokenAddress, spender, currentAllowance, requiredAmount, resetRequiredForUsdt);
        };
        return new BlockingSingle(callable, 3);
    }

    public static SwapApproval buildApproval(
            long chainId,
            String tokenAddress,
            String spender,
            BigInteger currentAllowance,
            BigInteger requiredAmount,
            boolean resetRequiredForUsdt
    ) {
        // A reset is needed only when the flag is set and the existing allowance is both non-zero
        // and too small. With 100 required, a current 5 needs a reset and an approval, 0 needs an
        // approval only, and 150 needs neither.
        boolean resetRequired = resetRequiredForUsdt
                && currentAllowance.signum() > 0
                && currentAllowance.compareTo(requiredAmount) < 0;
        boolean required = currentAllowance.compareTo(requiredAmount) < 0;
        // The spender is matched against the Permit2 address case-insensitively, so checksummed
        // and lowercase forms both select PERMIT2_APPROVE.
        SwapApprovalType approvalType = sameAddress(spender, PERMIT2_CANONICAL_ADDRESS)
                ? SwapApprovalType.PERMIT2_APPROVE
                : SwapApprovalType.ERC20_APPROVE;
        return new SwapApproval(
                chainId,
                tokenAddress,
                spender,
                currentAllowance,
                requiredAmount,
                required,
                resetRequired,
                approvalType);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private BigInteger getAllowance(long chainId, String tokenAddress, String fromAddress, String spender) {
        Function function = new Function(
                "allowance",
                Arrays.<Type>asList(
                        new Address(fromAddress),
                        new Address(spender)),
                Collections.singletonList(new TypeReference<Uint256>() {
                }));
        String responseValue = ChainRepository.callContract(chainId, function, tokenAddress, fromAddress);
        // A null or blank result is an error rather than zero, so an unreadable allowance never
        // looks like no allowance; any other result must be a decimal integer string.
        if (responseValue == null || responseValue.trim().isEmpty()) {
            throw new IllegalStateException("Could not read token allowance");
        }
        return new BigInteger(responseValue);
    }

    public String buildApprovalData(String spender, BigInteger amount) {
        Function function = new Function(
                "approve",
                Arrays.<Type>asList(new Address(spender), new Uint256(amount)),
                Collections.emptyList());
        // Returns ABI-encoded call data, hex encoded: the approve(address,uint256) selector
        // followed by the two 32-byte arguments.
        return FunctionEncoder.encode(function);
    }

    public static BigInteger unlimitedApprovalAmount() {
        return ERC20_APPROVE_AMOUNT;
    }

    public static boolean isPermit2(String spender) {
        return sameAddress(spender, PERMIT2_CANONICAL_ADDRESS);
    }

    private static boolean sameAddress(String first, String second) {
        return first != null && second != null && first.equalsIgnoreCase(second);
    }
}
