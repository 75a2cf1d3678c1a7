/*
 * Checks an unsigned Bitcoin PSBT from a Rango swap before signing. review parses it against the
 * wallet's address and requires every input to match that address and nothing to be signed or
 * finalized. It also requires a positive fee of at most 500 sat/vB and inputs that equal outputs
 * plus fee. It then passes the quoted amount, recipient and memo to validateOutputs, which scans
 * the outputs once. Every rejection is an IllegalArgumentException.
 */
package com.taltalor.app.swap.rango;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import unnamed.PsbtOutput;
import unnamed.PsbtParser;
import unnamed.PsbtReview;

public final class RangoBitcoinPsbtPolicy
{
    /**
     * Inclusive limit: a rate of exactly 500 passes, 501 is rejected.
     */
    private static final long MAX_FEE_RATE_SAT_VB = 500L;

    private RangoBitcoinPsbtPolicy()
    {
    }

    public static PsbtReview review(RangoSwapTransaction transaction, String expectedAddress)
    {
        if (transaction == null || transaction.unsignedPsbtBase64 == null || transaction.unsignedPsbtBase64.trim().isEmpty())
        {
            throw new IllegalArgumentException("Rango Bitcoin PSBT is missing");
        }

        PsbtReview review = PsbtParser.parse(transaction.unsignedPsbtBase64, expectedAddress);
        // Zero inputs are rejected too, since the count must be positive as well as fully matched.
        if (review.inputCount <= 0 || review.matchedInputCount != review.inputCount)
        {
            throw new IllegalArgumentException("Rango PSBT contains inputs from another Bitcoin wallet");
        }
        if (review.hasSignatures() || review.isFinalized())
        {
            throw new IllegalArgumentException("Rango PSBT is already signed or finalized");
        }
        if (review.fee <= 0)
        {
            throw new IllegalArgumentException("Rango PSBT fee could not be verified");
        }
        if (review.feeRateSatVb() > MAX_FEE_RATE_SAT_VB)
        {
            throw new IllegalArgumentException("Rango PSBT fee rate exceeds the safety limit");
        }
        if (review.inputValue <= 0)
        {
            throw new IllegalArgumentException("Rango PSBT input values could not be verified");
        }
        // Exact balance, e.g. inputs of 10000 sat must equal 9500 of outputs plus a fee of 500;
        // one unaccounted sat fails.
        if (review.inputValue != review.outputValue + review.fee)
        {
            throw new IllegalArgumentException("Rango PSBT amount accounting is inconsistent");
        }

        long expectedOutput = parseLong(transaction.amount);
        validateOutputs(transaction.recipientAddress, transaction.memo, expectedOutput, review.outputs);
        return review;
    }

    public static void validateOutputs(String recipient, String memo, long expectedOutput, List<PsbtOutput> outputs)
    {
        boolean foundRecipient = false;
        // A null or blank memo counts as already found, so no OP_RETURN output is then required.
        boolean foundMemo = memo == null || memo.trim().isEmpty();
        String expectedMemoHex = hex(memo);
        for (PsbtOutput output : outputs)
        {
            if (output.isChange)
            {
                continue;
            }
            // Only the first output with the exact quoted value and address counts as the
            // recipient; a second identical output falls through and must then be OP_RETURN.
            if (!foundRecipient && output.value == expectedOutput && recipient.equals(output.address))
            {
                foundRecipient = true;
                continue;
            }
            String script = output.scriptHex == null ? "" : output.scriptHex.toLowerCase(Locale.ROOT);
            // Any other non-change output must be an OP_RETURN (0x6a) data output
            if (!script.startsWith("6a"))
            {
                throw new IllegalArgumentException("Rango PSBT contains an unexpected Bitcoin payment output");
            }
            // The memo is matched as a hex substring anywhere in the script, e.g. memo "ab"
            // becomes "6162"; change outputs are skipped above, so a memo there is never seen.
            if (!foundMemo && script.contains(expectedMemoHex))
            {
                foundMemo = true;
            }
        }

        if (!foundRecipient)
        {
            throw new IllegalArgumentException("Rango PSBT does not pay the quoted bridge amount");
        }
        if (!foundMemo)
        {
            throw new IllegalArgumentException("Rango PSBT does not contain the required bridge memo");
        }
    }

    private static String hex(String value)
    {
        if (value == null || value.isEmpty()) return "";
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format(Locale.ROOT, "%02x", b));
        return sb.toString();
    }

    /**
     * Turns a null or non-numeric amount, which Long.parseLong rejects, into the policy's own
     * exception type.
     */
    private static long parseLong(String value)
    {
        try
        {
            return Long.parseLong(value);
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException("Rango Bitcoin amount is invalid");
        }
    }
}
