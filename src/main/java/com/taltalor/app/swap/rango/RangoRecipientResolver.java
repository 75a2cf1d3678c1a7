/*
 * Works out the address that a swap's output should go to, from the destination wallet entry and
 * the asset family. EVM uses the wallet's own address, Bitcoin derives or reads an address through
 * the account lookup, and Tron and Solana pick from a two-element lookup. Every failure path
 * returns an empty string rather than null. The class also reduces scanned text to a bare address.
 */
package com.taltalor.app.swap.rango;

import android.content.Context;

import com.taltalor.app.entity.Wallet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AddressUtils;
import unnamed.Bip84Derivation;
import unnamed.AccountKeyLookup;

public final class RangoRecipientResolver {
    private RangoRecipientResolver() {
    }

    public static String resolve(Context context, Wallet destinationEntry, RangoAsset destination) {
        if (context == null || destinationEntry == null || destination == null) return "";
        if (destination.isEvm()) return safe(destinationEntry.address);

        if (destination.isBitcoin()) {
            String[] keys = AccountKeyLookup.bitcoinAccount(context, destinationEntry.address);
            // The lookup result is read as a pair: the second key feeds derivation, and the first
            // is the stored fallback address.
            if (keys == null) return "";
            // Derive a receive address when an account index is known; otherwise use the stored address.
            int accountIndex = AddressUtils.bitcoinAccountIndex(context, destinationEntry.address);
            // Derivation needs a positive index and a non-blank second key; a RuntimeException
            // from derivation falls back to the first key.
            if (accountIndex > 0 && !keys[1].trim().isEmpty()) {
                try {
                    return Bip84Derivation.deriveReceiveAddress(accountIndex, keys[1]);
                } catch (RuntimeException ignored) {
                    return safe(keys[0]);
                }
            }
            return safe(keys[0]);
        }

        // Any asset that is neither EVM nor Bitcoin ends here: Tron takes the first element, and
        // every other asset takes the second.
        String[] evmKeys = AccountKeyLookup.tronSolanaAddresses(context, destinationEntry.address);
        if (evmKeys == null) return "";
        return safe(destination.isTron() ? evmKeys[0] : evmKeys[1]);
    }

    /** Extracts a recipient address from plain text or a payment URI. */
    public static String normalizeScannedAddress(String scanned) {
        String value = safe(scanned);
        if (value.isEmpty()) return "";

        // An EVM-style hex address anywhere in the text wins, so "ethereum:0xAb…?value=1" yields
        // only the 42-character match.
        Matcher evm = Pattern.compile("0x[a-fA-F0-9]{40}").matcher(value);
        if (evm.find()) return evm.group();

        // Otherwise the text before the first colon is cut off, then any query and path, so
        // "bitcoin:bc1q…?amount=1" becomes "bc1q…".
        int scheme = value.indexOf(':');
        if (scheme >= 0) value = value.substring(scheme + 1);
        int query = value.indexOf('?');
        if (query >= 0) value = value.substring(0, query);
        int parameters = value.indexOf('/');
        if (parameters >= 0) value = value.substring(0, parameters);
        return value.trim();
    }

    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }
}
