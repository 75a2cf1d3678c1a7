/*
 * Holds the transaction part of a LI.FI quote as strings, with helpers for Bitcoin PSBT detection,
 * conversion to base64, and reading the EVM value as a number. parse fills absent fields with
 * empty strings, a chain id of zero and an svm transaction version of -1.
 */
package com.taltalor.app.swap.lifi;

import java.math.BigInteger;

import org.json.JSONObject;

import unnamed.SizedValue;

/** EVM calldata fields; Bitcoin data carries the PSBT. */
public final class LifiTransactionRequest
{
    public final String to;
    public final String from;
    public final String data;
    public final String value;
    public final long chainId;
    public final String gasPrice;
    public final String gasLimit;
    public final int svmTransactionVersion;

    public LifiTransactionRequest(String to, String from, String data, String value,
                                  long chainId, String gasPrice, String gasLimit,
                                  int svmTransactionVersion)
    {
        this.to = value(to);
        this.from = value(from);
        this.data = value(data);
        this.value = value(value);
        this.chainId = chainId;
        this.gasPrice = value(gasPrice);
        this.gasLimit = value(gasLimit);
        this.svmTransactionVersion = svmTransactionVersion;
    }

    public static LifiTransactionRequest parse(JSONObject json)
    {
        // Returns null for a null object, and LifiTransactionPolicy treats a null request as
        // missing.
        if (json == null) return null;
        return new LifiTransactionRequest(
                json.optString("to", ""),
                json.optString("from", ""),
                json.optString("data", ""),
                json.optString("value", ""),
                json.optLong("chainId", 0),
                json.optString("gasPrice", ""),
                json.optString("gasLimit", ""),
                json.optInt("svmTransactionVersion", -1));
    }

    public boolean isBitcoin()
    {
        // Data counts as a PSBT when it begins with either prefix. The first is the hex form and
        // the second the base64 form, matching how bitcoinPsbtBase64 handles them.
        return data.startsWith("70736274ff") || data.startsWith("cHNidP");
    }

    public String bitcoinPsbtBase64()
    {
        // Base64 data is returned as is; otherwise the data is decoded as hex, and invalid hex
        // throws IllegalArgumentException from hexToBytes.
        return data.startsWith("cHNidP") ? data : SizedValue.of(hexToBytes(data)).base64();
    }

    public BigInteger evmValue()
    {
        if (value.isEmpty()) return BigInteger.ZERO;
        try
        {
            // Accepts hex with a 0x or 0X prefix, or plain decimal, so "0x10" and "16" both give
            // 16. Unparseable text gives zero instead of failing.
            return value.startsWith("0x") || value.startsWith("0X")
                    ? new BigInteger(value.substring(2), 16)
                    : new BigInteger(value);
        }
        catch (RuntimeException e)
        {
            return BigInteger.ZERO;
        }
    }

    private static String value(String value)
    {
        return value == null ? "" : value;
    }

    private static byte[] hexToBytes(String hex)
    {
        String value = hex == null ? "" : hex.trim();
        if (value.startsWith("0x") || value.startsWith("0X")) value = value.substring(2);
        // Odd lengths and non-hex characters are rejected first, so every pair below parses as one
        // byte.
        if ((value.length() & 1) != 0 || !value.matches("[0-9a-fA-F]*"))
            throw new IllegalArgumentException("Invalid PSBT hex");
        byte[] bytes = new byte[value.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            // Each two-character pair becomes one byte. For example, "0aff" gives 0x0a, then 0xff
            // cast to the signed byte -1.
            bytes[i] = (byte) Integer.parseInt(value.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
