package com.taltalor.app.entity;

import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.security.SignatureException;
import java.util.Arrays;

/**
 * secp256k1 helpers used to check signed magic links and signatures produced by the wallet's
 * signer.
 */
public class CryptoFunctions
{
    /**
     * Splits a 65-byte r || s || v signature; v may be 0/1 or 27/28. Null for any other length, so
     * callers can reject a malformed signature without an exception.
     */
    public static Sign.SignatureData sigFromByteArray(byte[] sig)
    {
        if (sig == null || sig.length != 65)
        {
            return null;
        }
        byte v = sig[64];
        if (v < 27)
        {
            v += 27;
        }
        byte[] r = Arrays.copyOfRange(sig, 0, 32);
        byte[] s = Arrays.copyOfRange(sig, 32, 64);
        return new Sign.SignatureData(v, r, s);
    }

    /** Public key that produced the signature over the message (signed as an EIP-191 personal message). */
    public BigInteger signedMessageToKey(byte[] data, byte[] signature) throws SignatureException
    {
        Sign.SignatureData sigData = sigFromByteArray(signature);
        if (sigData == null)
        {
            throw new SignatureException("Incorrect signature length");
        }
        return Sign.signedPrefixedMessageToKey(data, sigData);
    }

    /** 0x-prefixed address of a public key. */
    public String getAddressFromKey(BigInteger publicKey)
    {
        return Numeric.prependHexPrefix(Keys.getAddress(publicKey));
    }
}
