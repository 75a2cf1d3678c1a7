/*
 * Checks that SwapQuoteValidator accepts a quote only when it matches what was asked for: chains,
 * tokens, amount, a router on the allowlist, and an approval address. quote() builds a baseline
 * that passes. Each refusal case copies it, breaks one field and expects that field's own message.
 */
package com.taltalor.app.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.taltalor.app.entity.lifi.Action;
import com.taltalor.app.entity.lifi.Estimate;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.Token;

import org.junit.Test;

public class SwapQuoteValidatorTest
{
    private static final String WALLET = "0x00000000000000000000000000000000000000aa";
    private static final String ROUTER = "0x1231DEB6f5749EF6cE6943a275A1D3E7486F4EaE";
    private static final String USDC = "0xA0b86991c6218b36c1d19D4a2e9Eb0cE3606eB48";
    private static final String NATIVE = "0xEeeeeEeeeEeEeeEeEeEeeEEEeeeeEeeeeeeeEEeE";

    /**
     * Built with the default allowlist and fee config, so the baseline's router must be on that
     * default list for the passing test to hold.
     */
    private final SwapQuoteValidator validator = new SwapQuoteValidator(new SwapRouterAllowlist(), new SwapFeeConfig());

    @Test
    public void matchingQuoteThroughTheListedRouterPasses()
    {
        // The wallet is passed upper-cased with a lower-case 0x prefix, so wallet comparison
        // ignores letter case. The amount "100" matches the quote's "0100", so amounts are
        // compared as numbers, not as text.
        validator.validate(quote(), 1, 1, WALLET.toUpperCase().replace("0X", "0x"), "0x0000000000000000000000000000000000000000", USDC, "100", false);
    }

    @Test
    public void eachMismatchIsRefusedWithItsReason()
    {
        Quote changedAmount = quote();
        changedAmount.action.fromAmount = "101";
        assertRefused(changedAmount, 1, "Swap quote amount changed");

        Quote otherRouter = quote();
        otherRouter.transactionRequest.to = "0x0000000000000000000000000000000000000bad";
        assertRefused(otherRouter, 1, "Swap router is not in the router allowlist");

        Quote noApprovalAddress = quote();
        // A blank approval address counts as missing, just like an empty one.
        noApprovalAddress.estimate.approvalAddress = " ";
        assertRefused(noApprovalAddress, 1, "Token approval address is missing");

        Quote unlistedToken = quote();
        unlistedToken.action.toToken.address = "0x0000000000000000000000000000000000000bad";
        assertRefused(unlistedToken, 1, "Swap quote returned a different destination token");

        // The quote is unchanged, but the caller expects chain 137 while the quote stays on chain
        // 1.
        assertRefused(quote(), 137, "Swap quote returned a different chain");
    }

    @Test
    public void slippageAboveFivePercentIsRefused()
    {
        // The cap is read as a fraction: 0.05 is exactly 5% and passes, while 5 means 500% and is
        // refused.
        validator.validateSlippage("0.05");
        try
        {
            validator.validateSlippage("5");
            fail();
        }
        catch (SwapValidationException e)
        {
            assertEquals("Slippage exceeds the maximum of 5%", e.getMessage());
        }
    }

    private void assertRefused(Quote quote, long toChain, String reason)
    {
        try
        {
            validator.validate(quote, 1, toChain, WALLET, NATIVE, USDC, "100", false);
            fail("accepted: " + reason);
        }
        catch (SwapValidationException e)
        {
            assertEquals(reason, e.getMessage());
        }
    }

    private static Quote quote()
    {
        Quote quote = new Quote();
        quote.id = "q1";
        quote.action = new Action();
        quote.action.fromChainId = 1;
        quote.action.toChainId = 1;
        quote.action.fromToken = token("0x0000000000000000000000000000000000000000", "ETH");
        quote.action.toToken = token(USDC, "USDC");
        // The leading zero is deliberate, so the passing test can show that "100" and "0100" are
        // treated as equal.
        quote.action.fromAmount = "0100";
        quote.action.fromAddress = WALLET;
        quote.estimate = new Estimate();
        quote.estimate.toAmountMin = "99";
        // A lower-cased copy of the router, accepted by the passing test.
        quote.estimate.approvalAddress = ROUTER.toLowerCase();
        quote.transactionRequest = new Quote.TransactionRequest();
        quote.transactionRequest.chainId = 1;
        quote.transactionRequest.from = WALLET;
        quote.transactionRequest.to = ROUTER;
        quote.transactionRequest.data = "0xabcdef";
        quote.transactionRequest.gasLimit = "210000";
        return quote;
    }

    private static Token token(String address, String symbol)
    {
        Token token = new Token();
        token.address = address;
        token.symbol = symbol;
        return token;
    }
}
