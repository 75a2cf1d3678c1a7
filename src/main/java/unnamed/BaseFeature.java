package unnamed;

import org.bouncycastle.math.raw.Nat;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

/**
 * TRON address conversion (base58check "T..." to the 21-byte 0x41 form), Bitcoin UTXO totals for
 * spending everything from an address, and the secp256k1 field's word-level reduction steps.
 */
public class BaseFeature
{
    private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    protected BaseFeature()
    {
    }

    /**
     * Payload of a base58check string (version byte included, checksum removed). Throws
     * IllegalArgumentException for bad characters, a short input or a wrong checksum.
     */
    public static byte[] base58Decode(String input)
    {
        if (input == null || input.isEmpty())
        {
            throw new IllegalArgumentException("Empty base58 input");
        }
        BigInteger value = BigInteger.ZERO;
        BigInteger base = BigInteger.valueOf(58);
        int zeros = 0;
        while (zeros < input.length() && input.charAt(zeros) == '1')
        {
            zeros++;
        }
        for (int i = 0; i < input.length(); i++)
        {
            int digit = ALPHABET.indexOf(input.charAt(i));
            if (digit < 0)
            {
                throw new IllegalArgumentException("Invalid base58 character");
            }
            value = value.multiply(base).add(BigInteger.valueOf(digit));
        }
        byte[] magnitude = value.signum() == 0 ? new byte[0] : value.toByteArray();
        int skip = magnitude.length > 0 && magnitude[0] == 0 ? 1 : 0;
        byte[] full = new byte[zeros + magnitude.length - skip];
        System.arraycopy(magnitude, skip, full, zeros, magnitude.length - skip);
        if (full.length < 5)
        {
            throw new IllegalArgumentException("Base58 input too short");
        }
        byte[] payload = Arrays.copyOfRange(full, 0, full.length - 4);
        byte[] check = sha256(sha256(payload));
        for (int i = 0; i < 4; i++)
        {
            if (check[i] != full[payload.length + i])
            {
                throw new IllegalArgumentException("Base58 checksum mismatch");
            }
        }
        return payload;
    }

    public static byte[] decodeBase58(String input)
    {
        return base58Decode(input);
    }

    /** Lower-case hex of the decoded payload, e.g. "41" followed by the 20-byte account. */
    public static String base58ToHex(String address)
    {
        byte[] payload = base58Decode(address.trim());
        StringBuilder sb = new StringBuilder(payload.length * 2);
        for (byte b : payload)
        {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    public static String toHexAddress(String address)
    {
        return base58ToHex(address);
    }

    /**
     * Totals the UTXOs that may be spent (those whose "txid:vout" is not excluded) for a
     * transaction that spends them all. The result carries the address as name, the total as
     * balance, updatedAt and expiresAt, 8 decimals and the number of outputs as version. Throws when the
     * total does not reach target.
     */
    public static TokenCacheEntry selectUtxos(long target, String address, ArrayList utxos, Set excluded)
    {
        long total = 0L;
        int count = 0;
        if (utxos != null)
        {
            for (Object item : utxos)
            {
                Utxo utxo = (Utxo) item;
                if (excluded != null && excluded.contains(utxo.txid + ":" + utxo.vout))
                {
                    continue;
                }
                total += utxo.value;
                count++;
            }
        }
        if (total < target)
        {
            throw new IllegalStateException("Not enough confirmed Bitcoin to cover " + target + " sats");
        }
        return new TokenCacheEntry(address, total, total, 8, total, count);
    }

    /**
     * Adds 2^32 + x to the len-word number z (used with x = 977: 2^256 - p of secp256k1, so this
     * subtracts p modulo 2^256). Returns the carry.
     */
    public static int addWordTo(int len, int x, int[] z)
    {
        return Nat.add33To(len, x, z);
    }

    /** z = 2 * x over len words; returns the bit shifted out. */
    public static int doubleInto(int[] x, int[] z, int len)
    {
        return Nat.shiftUpBit(len, x, 0, z);
    }

    private static byte[] sha256(byte[] data)
    {
        try
        {
            return MessageDigest.getInstance("SHA-256").digest(data);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }
}
