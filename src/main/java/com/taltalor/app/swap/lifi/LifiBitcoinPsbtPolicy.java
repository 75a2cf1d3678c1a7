package com.taltalor.app.swap.lifi;

import java.util.Base64;
import java.util.List;
import java.util.Locale;

import unnamed.PsbtOutput;
import unnamed.PsbtParser;
import unnamed.PsbtReview;

/**
 * Reviews the unsigned PSBT of a LI.FI quote with a Bitcoin source before the user is asked to
 * sign it: only the wallet's own inputs, nothing signed yet, a sane fee, exact accounting, and
 * outputs that pay just the quoted deposit, the integrator fee, data (OP_RETURN) and change.
 */
public final class LifiBitcoinPsbtPolicy
{
    /**
     * Upper bound in satoshis per virtual byte, compared against the rate the parsed PSBT reports.
     */
    private static final long MAX_FEE_RATE_SAT_VB = 500L;

    private LifiBitcoinPsbtPolicy()
    {
    }

    /**
     * The descriptor names the account that signs; inputs are matched by the source address the
     * quote was asked for.
     */
    public static PsbtReview review(LifiQuote quote, String descriptor, String sourceAddress)
    {
        if (quote == null || quote.transactionRequest == null
                || quote.transactionRequest.data == null || quote.transactionRequest.data.trim().isEmpty())
        {
            throw new IllegalArgumentException("LI.FI Bitcoin PSBT is missing");
        }
        if (descriptor == null || descriptor.trim().isEmpty())
        {
            throw new IllegalArgumentException("Bitcoin wallet descriptor is missing");
        }

        PsbtReview review = PsbtParser.parse(toBase64(quote.transactionRequest.data.trim()), sourceAddress);
        if (review.inputCount <= 0 || review.matchedInputCount != review.inputCount)
        {
            throw new IllegalArgumentException("LI.FI PSBT contains inputs from another Bitcoin wallet");
        }
        if (review.hasSignatures() || review.isFinalized())
        {
            throw new IllegalArgumentException("LI.FI PSBT is already signed or finalized");
        }
        if (review.fee <= 0)
        {
            throw new IllegalArgumentException("LI.FI PSBT fee could not be verified");
        }
        if (review.feeRateSatVb() > MAX_FEE_RATE_SAT_VB)
        {
            throw new IllegalArgumentException("LI.FI PSBT fee rate exceeds the safety limit");
        }
        if (review.inputValue <= 0)
        {
            throw new IllegalArgumentException("LI.FI PSBT input values could not be verified");
        }
        if (review.inputValue != review.outputValue + review.fee)
        {
            throw new IllegalArgumentException("LI.FI PSBT amount accounting is inconsistent");
        }

        long expectedOutput = parseLong(quote.fromAmountRaw) - quote.integratorFeeSats();
        validateOutputs(quote.transactionRequest.to, expectedOutput,
                quote.integratorFeeRecipient(), quote.integratorFeeSats(), review.outputs);
        return review;
    }

    private static void validateOutputs(String depositAddress, long expectedOutput, String feeRecipient,
                                        long feeSats, List<PsbtOutput> outputs)
    {
        boolean foundDeposit = false;
        // No integrator fee means there is no fee output to find.
        boolean foundFee = feeSats <= 0;
        for (PsbtOutput output : outputs)
        {
            if (output.isChange) continue;
            if (!foundDeposit && output.value == expectedOutput && depositAddress.equals(output.address))
            {
                foundDeposit = true;
                continue;
            }
            if (!foundFee && output.value == feeSats && feeRecipient.equals(output.address))
            {
                foundFee = true;
                continue;
            }
            String script = output.scriptHex == null ? "" : output.scriptHex.toLowerCase(Locale.ROOT);
            if (!script.startsWith("6a"))
            {
                throw new IllegalArgumentException("LI.FI PSBT contains an unexpected Bitcoin payment output");
            }
        }
        if (!foundDeposit)
        {
            throw new IllegalArgumentException("LI.FI PSBT does not pay the quoted amount");
        }
        if (!foundFee)
        {
            throw new IllegalArgumentException("LI.FI PSBT does not pay the integrator fee");
        }
    }

    /** LI.FI may hand the PSBT over as hex; the parser reads base64. */
    private static String toBase64(String psbt)
    {
        String hex = psbt.startsWith("0x") ? psbt.substring(2) : psbt;
        if (hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) return psbt;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static long parseLong(String value)
    {
        try
        {
            return Long.parseLong(value);
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException("LI.FI Bitcoin amount is invalid");
        }
    }
}
