package com.taltalor.app.swap.lifi;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decides what to do when a Bitcoin quote fails for lack of spendable funds: read how many
 * satoshis the route needs, and whether merging many small UTXOs first would help.
 */
public final class LifiBitcoinFundingPolicy
{
    /** "required 12345", "need 12345 sats", "12345 sat required" and the like. */
    private static final Pattern REQUIRED = Pattern.compile(
            "(?:requir\\w*|need\\w*|minimum)\\D{0,20}?(\\d{3,})|(\\d{3,})\\s*(?:sats?|satoshis?)\\b");

    // Virtual size of one P2WPKH input, one output and the transaction overhead.
    private static final long INPUT_VBYTES = 68L;
    private static final long OUTPUT_VBYTES = 31L;
    private static final long OVERHEAD_VBYTES = 11L;

    private LifiBitcoinFundingPolicy()
    {
    }

    /**
     * The first satoshi amount named in the message, or null when none is found.
     */
    public static Long requiredSats(String message)
    {
        if (message == null || message.isEmpty()) return null;
        Matcher matcher = REQUIRED.matcher(message.toLowerCase(Locale.ROOT));
        while (matcher.find())
        {
            String digits = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
            try
            {
                long value = Long.parseLong(digits);
                if (value > 0) return value;
            }
            catch (NumberFormatException ignored)
            {
                // Too long for a long; look further.
            }
        }
        return null;
    }

    /**
     * Offered when the wallet holds enough in total but spread over more UTXOs than one
     * transaction may spend, and there are enough of them for merging to be worth its fee.
     */
    public static boolean shouldOfferConsolidation(long utxoCount, long totalAmount, long requiredAmount,
                                                   double feeRate, long maxInputs, long minUtxoCount)
    {
        if (utxoCount < minUtxoCount || utxoCount <= maxInputs) return false;
        long consolidationFee = (long) Math.ceil(Math.max(feeRate, 1d)
                * (utxoCount * INPUT_VBYTES + OUTPUT_VBYTES + OVERHEAD_VBYTES));
        return totalAmount - consolidationFee >= requiredAmount;
    }
}
