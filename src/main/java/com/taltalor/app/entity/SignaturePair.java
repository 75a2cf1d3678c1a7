package com.taltalor.app.entity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import unnamed.SignatureFromKey;

/**
 * A signed token selection for redeeming or showing tickets: the selection text, the signature
 * over the time-stamped message, and that message.
 */
public final class SignaturePair
{
    public final String selection;
    public final SignatureFromKey signature;
    public final String message;

    public SignaturePair(String selection, SignatureFromKey signature, String message)
    {
        this.selection = selection;
        this.signature = signature;
        this.message = message;
    }

    /**
     * Encodes token indices as a hex bit field (bit i set for index i). Whole zero hex digits
     * below the lowest index are dropped and their count written first as ".count.", so a high
     * index does not make a long string: indices 40 and 41 give ".10.3".
     */
    public static String generateSelection(List<BigInteger> indices)
    {
        TreeSet<BigInteger> sorted = new TreeSet<>();
        for (BigInteger index : indices)
        {
            if (index != null && index.signum() >= 0)
            {
                sorted.add(index);
            }
        }
        if (sorted.isEmpty())
        {
            return "";
        }
        int zeroDigits = sorted.first().intValue() / 4;
        int shift = zeroDigits * 4;
        BigInteger bitField = BigInteger.ZERO;
        for (BigInteger index : sorted)
        {
            bitField = bitField.setBit(index.intValue() - shift);
        }
        String hex = bitField.toString(16);
        return zeroDigits > 0 ? "." + zeroDigits + "." + hex : hex;
    }

    /**
     * ERC-721 ticket ids are arbitrary 256-bit values, so they are listed one by one in hex,
     * ascending and joined by "-" (the message itself is comma-separated).
     */
    public static String generateSelection721Tickets(List<BigInteger> tokenIds)
    {
        TreeSet<BigInteger> sorted = new TreeSet<>();
        for (BigInteger id : tokenIds)
        {
            if (id != null && id.signum() >= 0)
            {
                sorted.add(id);
            }
        }
        List<String> parts = new ArrayList<>(sorted.size());
        for (BigInteger id : sorted)
        {
            parts.add(id.toString(16).toLowerCase(Locale.ROOT));
        }
        return String.join("-", parts);
    }
}
