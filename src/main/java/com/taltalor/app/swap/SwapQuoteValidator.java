/*
 * Checks a returned swap quote against the request that produced it: completeness, id, supported
 * and matching chains, cross-chain permission, source and destination tokens and their policy,
 * wallet addresses, amount, transaction fields, router and approval allowlists, and the minimum
 * received amount. validate throws SwapValidationException carrying a message for the first failed
 * check and returns normally when all pass. Address comparisons go through sameAddress, which is
 * case-insensitive and treats the two native-token placeholders as equal. validateSlippage
 * separately bounds a slippage string to MAX_SLIPPAGE.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.Token;

import java.math.BigInteger;

import javax.inject.Inject;

public final class SwapQuoteValidator
{
    /**
     * Slippage as a fraction, so 0.05 is the 5% named in the error text.
     */
    public static final double MAX_SLIPPAGE = 0.05;

    private static final String NATIVE_TOKEN_ZERO = "0x0000000000000000000000000000000000000000";
    private static final String NATIVE_TOKEN_EEEE = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";

    private final SwapRouterAllowlist routerAllowlist;
    private final SwapFeeConfig feeConfig;

    @Inject
    public SwapQuoteValidator(SwapRouterAllowlist routerAllowlist, SwapFeeConfig feeConfig)
    {
        this.routerAllowlist = routerAllowlist;
        this.feeConfig = feeConfig;
    }

    /**
     * The quote's chain ids must equal both requested ids, and fromAmount must equal the quoted
     * amount as an integer. skipApprovalCheck lets the caller bypass only the approval-address
     * checks.
     */
    public void validate(Quote quote, long fromChain, long toChain, String wallet,
                         String fromToken, String toToken, String fromAmount,
                         boolean skipApprovalCheck)
    {
        if (quote == null
                || quote.action == null
                || quote.estimate == null
                || quote.transactionRequest == null)
        {
            throw new SwapValidationException("Incomplete swap quote");
        }
        if (isBlank(quote.id))
        {
            throw new SwapValidationException("Swap quote id is missing");
        }
        if (!SwapNetworkPolicy.isSupported(fromChain) || !SwapNetworkPolicy.isSupported(toChain))
        {
            throw new SwapValidationException("Unsupported swap network");
        }
        if (quote.action.fromChainId != fromChain || quote.action.toChainId != toChain)
        {
            throw new SwapValidationException("Swap quote returned a different chain");
        }
        if (!feeConfig.isCrossChainAllowed() && fromChain != toChain)
        {
            throw new SwapValidationException("Cross-chain swaps are not enabled in this version");
        }
        if (!sameAddress(quote.action.fromToken != null ? quote.action.fromToken.address : "", fromToken))
        {
            throw new SwapValidationException("Swap quote returned a different source token");
        }
        if (!sameAddress(quote.action.toToken != null ? quote.action.toToken.address : "", toToken))
        {
            throw new SwapValidationException("Swap quote returned a different destination token");
        }
        validateTokenPolicy(fromChain, quote.action.fromToken);
        validateTokenPolicy(toChain, quote.action.toToken);
        // The quoted recipient may be omitted, but if present it must be the active wallet; the
        // source address below is mandatory because sameAddress fails on blanks.
        if (!isBlank(quote.action.toAddress) && !sameAddress(quote.action.toAddress, wallet))
        {
            throw new SwapValidationException("Swap quote destination does not match the active wallet");
        }
        if (!sameAddress(quote.action.fromAddress, wallet))
        {
            throw new SwapValidationException("Swap quote source does not match the active wallet");
        }
        // Compared numerically, so "0100" and "100" match; a non-integer on either side fails.
        if (!sameAmount(quote.action.fromAmount, fromAmount))
        {
            throw new SwapValidationException("Swap quote amount changed");
        }
        if (quote.transactionRequest.chainId != fromChain)
        {
            throw new SwapValidationException("Swap transaction returned a different chain");
        }
        if (!sameAddress(quote.transactionRequest.from, wallet))
        {
            throw new SwapValidationException("Swap transaction source does not match the active wallet");
        }
        if (isBlank(quote.transactionRequest.to))
        {
            throw new SwapValidationException("Swap router address is missing");
        }
        if (isBlank(quote.transactionRequest.data) || isBlank(quote.transactionRequest.gasLimit))
        {
            throw new SwapValidationException("Swap transaction data is incomplete");
        }
        // Reached only after the router field is known to be non-blank.
        routerAllowlist.requireAllowed(fromChain, quote.transactionRequest.to, "Swap router");
        // Approval checks run unless the caller or the quote's estimate skips approval; then the
        // address must be present and allowlisted on the source chain.
        if (!skipApprovalCheck && !quote.estimate.skipApproval)
        {
            if (isBlank(quote.estimate.approvalAddress))
            {
                throw new SwapValidationException("Token approval address is missing");
            }
            routerAllowlist.requireAllowed(fromChain, quote.estimate.approvalAddress, "Token approval address");
        }
        // A non-integer minimum parses to zero here, so it fails the same way as zero or a
        // negative value.
        if (isBlank(quote.estimate.toAmountMin) || parsePositive(quote.estimate.toAmountMin).signum() <= 0)
        {
            throw new SwapValidationException("Swap minimum received amount is invalid");
        }
    }

    /**
     * Accepts any decimal from 0 to 0.05 inclusive, so "0.05" passes while "0.051" or "-0.01"
     * fail; text Double cannot parse becomes "Invalid slippage".
     */
    public void validateSlippage(String slippage)
    {
        if (slippage == null || slippage.trim().isEmpty())
        {
            throw new SwapValidationException("Slippage is missing");
        }
        try
        {
            double value = Double.parseDouble(slippage);
            if (value < 0 || value > MAX_SLIPPAGE)
            {
                throw new SwapValidationException("Slippage exceeds the maximum of 5%");
            }
        }
        catch (NumberFormatException e)
        {
            throw new SwapValidationException("Invalid slippage");
        }
    }

    /**
     * Two blank values are never equal, so a missing address on either side fails any match. Both
     * sides are trimmed and lower-cased, and either native-token placeholder maps to the zero
     * address.
     */
    public static boolean sameAddress(String left, String right)
    {
        if (isBlank(left) || isBlank(right)) return false;
        return normalizeAddress(left).equals(normalizeAddress(right));
    }

    private static boolean sameAmount(String left, String right)
    {
        if (isBlank(left) || isBlank(right)) return false;
        try
        {
            return new BigInteger(left).equals(new BigInteger(right));
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    private static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    // Both native-token placeholder addresses compare as the zero address.
    private static String normalizeAddress(String value)
    {
        String address = value.trim().toLowerCase();
        if (NATIVE_TOKEN_ZERO.equals(address) || NATIVE_TOKEN_EEEE.equals(address))
            return NATIVE_TOKEN_ZERO;
        return address;
    }

    /**
     * Returns the parsed integer, or zero for unparsable text; the sign check is left to the
     * caller.
     */
    private static BigInteger parsePositive(String value)
    {
        try
        {
            return new BigInteger(value);
        }
        catch (NumberFormatException e)
        {
            return BigInteger.ZERO;
        }
    }

    private static void validateTokenPolicy(long chainId, Token token)
    {
        // A missing token object is rejected the same way as a token that SwapTokenPolicy does not
        // allow.
        if (token == null || !SwapTokenPolicy.isAllowed(chainId, token.address, token.symbol))
        {
            throw new SwapValidationException("Token is not enabled for this wallet");
        }
    }
}
