/*
 * Checks the transaction carried by a LI.FI quote, with rules chosen by the source asset's chain
 * family. Any failed check throws IllegalArgumentException with a reason.
 */
package com.taltalor.app.swap.lifi;

import android.text.TextUtils;

import com.taltalor.app.swap.rango.RangoExecutionPolicy;

public final class LifiTransactionPolicy
{
    private LifiTransactionPolicy()
    {
    }

    public static void validate(LifiQuote quote)
    {
        // A quote without both assets or without a transaction request is rejected outright.
        if (quote == null || quote.from == null || quote.to == null || quote.transactionRequest == null)
        {
            throw new IllegalArgumentException("LI.FI transaction request is missing");
        }
        LifiTransactionRequest tx = quote.transactionRequest;
        if (quote.from.isEvm())
        {
            if (!RangoExecutionPolicy.isEvmAddress(tx.to))
            {
                throw new IllegalArgumentException("LI.FI returned an invalid EVM target");
            }
            // A chain id of zero, which parse uses when the field is absent, skips this check. A
            // positive id must equal the source chain.
            if (tx.chainId > 0 && tx.chainId != quote.from.chainId)
            {
                throw new IllegalArgumentException("LI.FI EVM transaction chain does not match the quote");
            }
            // Calldata must be 0x followed by at least one character, so a bare 0x counts as
            // empty.
            if (TextUtils.isEmpty(tx.data) || !tx.data.startsWith("0x") || tx.data.length() <= 2)
            {
                throw new IllegalArgumentException("LI.FI returned empty EVM calldata");
            }
        }
        else if (quote.from.isBitcoin())
        {
            // Bitcoin requires data that isBitcoin recognizes as a PSBT and a target that passes
            // the Bitcoin address check.
            if (!tx.isBitcoin())
            {
                throw new IllegalArgumentException("LI.FI returned no Bitcoin PSBT");
            }
            if (!RangoExecutionPolicy.isBitcoinAddress(tx.to))
            {
                throw new IllegalArgumentException("LI.FI returned an invalid Bitcoin deposit address");
            }
        }
        else if (quote.from.isSolana() && TextUtils.isEmpty(tx.data))
        {
            // Solana needs only non-empty data, and sources of any other family pass without
            // further checks.
            throw new IllegalArgumentException("LI.FI returned no Solana transaction");
        }
    }
}
