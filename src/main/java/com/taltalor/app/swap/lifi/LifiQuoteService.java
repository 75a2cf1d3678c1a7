/*
 * Builds LI.FI quote and status requests by converting the amount, slippage and fee into the API's
 * formats. Parameters are kept in insertion order, and LifiApiClient fetches the JSON that
 * LifiQuote or LifiStatusResponse parses. Both request methods put their work in a Callable handed
 * to BlockingSingle and return it as a Deferred. The shorter quote overloads fill in a zero fee
 * and a default integrator name. Each fetched quote is then checked by LifiIntegratorFeePolicy
 * against the fee string that was sent.
 */
package com.taltalor.app.swap.lifi;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.BlockingSingle;
import unnamed.Deferred;

public final class LifiQuoteService
{
    private LifiQuoteService()
    {
    }

    public static String decimalSlippage(String percent)
    {
        try
        {
            // Turns a percent into a fraction, so "0.50" becomes 0.005. Dividing by 100 always
            // terminates, so no scale is needed. Null or non-numeric input throws inside the try
            // and is rethrown as IllegalArgumentException.
            BigDecimal fraction = new BigDecimal(percent).divide(BigDecimal.valueOf(100));
            // Zero is written as a plain 0, and other values drop trailing zeros, so the result is
            // 0.005 rather than 0.0050.
            return (fraction.signum() == 0 ? new BigDecimal(BigInteger.ZERO) : fraction.stripTrailingZeros()).toPlainString();
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException("Invalid LI.FI slippage");
        }
    }

    public static String feePercent(String feeFraction)
    {
        // A null or blank fee means no fee, signalled by the empty string, and quote then leaves
        // the fee parameter out.
        if (feeFraction == null || feeFraction.trim().isEmpty()) return "";
        try
        {
            BigDecimal value = new BigDecimal(feeFraction.trim());
            // Only fractions in [0, 1) are accepted. An out-of-range value keeps its own message,
            // because only NumberFormatException is remapped below.
            if (value.signum() < 0 || value.compareTo(BigDecimal.ONE) >= 0)
            {
                throw new IllegalArgumentException("LI.FI fee must be at least 0 and less than 1");
            }
            // Zero also maps to the empty string, so the default "0" fee sends no fee parameter. A
            // value such as "0.0250" becomes "0.025".
            return value.signum() == 0 ? "" : (value.signum() == 0 ? new BigDecimal(BigInteger.ZERO) : value.stripTrailingZeros()).toPlainString();
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("Invalid LI.FI fee");
        }
    }

    public static Deferred<LifiQuote> quote(LifiAsset from, LifiAsset to, String amount,
                                            String slippagePercent, String fromAddress, String toAddress)
    {
        // The fee defaults to "0", which feePercent turns into no fee parameter at all.
        return quote(from, to, amount, slippagePercent, fromAddress, toAddress, "0");
    }

    public static Deferred<LifiQuote> quote(LifiAsset from, LifiAsset to, String amount,
                                            String slippagePercent, String fromAddress, String toAddress,
                                            String feeFraction)
    {
        // Supplies the default integrator name; a blank integrator passed to the full overload is
        // simply omitted from the request.
        return quote(from, to, amount, slippagePercent, fromAddress, toAddress, feeFraction, "YOUR_LIFI_INTEGRATOR");
    }

    public static Deferred<LifiQuote> quote(LifiAsset from, LifiAsset to, String amount,
                                            String slippagePercent, String fromAddress, String toAddress,
                                            String feeFraction, String integrator)
    {
        Callable<LifiQuote> callable = () -> {
            // These checks run inside the callable, so a bad asset surfaces through the returned
            // Deferred rather than as an exception from this call.
            if (from == null || to == null)
            {
                throw new IllegalArgumentException("LI.FI asset is unavailable");
            }
            // Same-chain pairs are refused, since this path only handles cross-chain transfers.
            if (from.chainId == to.chainId)
            {
                throw new IllegalArgumentException("LI.FI cross-chain provider requires different chains");
            }
            Map<String, String> parameters = new LinkedHashMap<>();
            parameters.put("fromChain", String.valueOf(from.chainId));
            parameters.put("toChain", String.valueOf(to.chainId));
            parameters.put("fromToken", from.address);
            parameters.put("toToken", to.address);
            // rawAmount, decimalSlippage and feePercent can each throw IllegalArgumentException,
            // which aborts before any request is made.
            parameters.put("fromAmount", rawAmount(from, amount));
            parameters.put("fromAddress", fromAddress);
            parameters.put("toAddress", toAddress);
            parameters.put("slippage", decimalSlippage(slippagePercent));
            String normalizedIntegrator = integrator == null ? "" : integrator.trim();
            // The integrator is trimmed and dropped when blank.
            if (!normalizedIntegrator.isEmpty()) parameters.put("integrator", normalizedIntegrator);
            String fee = feePercent(feeFraction);
            if (!fee.isEmpty()) parameters.put("fee", fee);
            LifiQuote quote = LifiQuote.parse(LifiApiClient.get("quote", parameters), from, to);
            // validate receives the same normalized fee string that was sent, which is empty when
            // no fee was requested.
            LifiIntegratorFeePolicy.validate(quote, fee);
            return quote;
        };
        return new BlockingSingle(callable, 3);
    }

    public static String rawAmount(LifiAsset asset, String decimalAmount)
    {
        try
        {
            // Shifts the decimal point by the asset's decimals and requires a whole result. For
            // example, "1.25" with 6 decimals gives 1250000. "1.2345678" with 6 decimals leaves a
            // fraction, so toBigIntegerExact throws and the amount is reported as invalid.
            return new BigDecimal(decimalAmount).movePointRight(asset.decimals)
                    .toBigIntegerExact().toString();
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException("Invalid LI.FI amount");
        }
    }

    public static Deferred<LifiStatusResponse> status(String sourceTxHash, long fromChainId,
                                                      long toChainId, String tool)
    {
        Callable<LifiStatusResponse> callable = () -> {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("txHash", sourceTxHash);
            p.put("fromChain", String.valueOf(fromChainId));
            p.put("toChain", String.valueOf(toChainId));
            // The tool is sent as the bridge parameter only when it is non-blank, and it is sent
            // untrimmed.
            if (tool != null && !tool.trim().isEmpty()) p.put("bridge", tool);
            return LifiStatusResponse.parse(LifiApiClient.get("status", p));
        };
        return new BlockingSingle(callable, 3);
    }
}
