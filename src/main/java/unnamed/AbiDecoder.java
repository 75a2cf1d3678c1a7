package unnamed;

import java.math.BigInteger;

import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * Hex helpers for ABI and JSON-RPC values, all handing on to web3j's Numeric: quantities, padded
 * words, byte arrays and the 0x prefix.
 */
public final class AbiDecoder {
    /** Lower-case hex digits, as every encoder here writes them. */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final char[] HEX_CHARS = HEX_DIGITS;

    private AbiDecoder() {
    }

    /** Bytes of a hex string, with or without 0x; an odd length gets a leading zero. */
    public static byte[] decodeHex(String hex) {
        return Numeric.hexStringToByteArray(hex);
    }

    /** A JSON-RPC quantity ("0x1a"); throws for anything without the 0x prefix. */
    public static BigInteger decodeQuantity(String value) {
        return Numeric.decodeQuantity(value);
    }

    public static BigInteger decodeHexInteger(String value) {
        return Numeric.decodeQuantity(value);
    }

    /** An unsigned number from hex, with or without 0x, such as a 32-byte ABI word or an address. */
    public static BigInteger decodeUint(String hex) {
        return Numeric.toBigInt(hex);
    }

    public static BigInteger hexToBigInteger(String hex) {
        return Numeric.toBigInt(hex);
    }

    /** value in hex, left-padded with zeros to size digits. */
    public static String toPaddedHex(BigInteger value, int size, boolean withPrefix) {
        return withPrefix ? Numeric.toHexStringWithPrefixZeroPadded(value, size)
                : Numeric.toHexStringNoPrefixZeroPadded(value, size);
    }

    /** A JSON-RPC quantity: 0x and the shortest hex form. */
    public static String toHexString(BigInteger value) {
        return Numeric.encodeQuantity(value);
    }

    /** The first length bytes as hex, with 0x when withPrefix. */
    public static String toHexString(int length, byte[] bytes, boolean withPrefix) {
        return Numeric.toHexString(bytes, 0, length, withPrefix);
    }

    public static String toHex(int length, byte[] bytes, boolean withPrefix) {
        return Numeric.toHexString(bytes, 0, length, withPrefix);
    }

    public static String encode(int length, byte[] bytes, boolean withPrefix) {
        return Numeric.toHexString(bytes, 0, length, withPrefix);
    }

    public static String encodeHex(int length, byte[] bytes, boolean withPrefix) {
        return Numeric.toHexString(bytes, 0, length, withPrefix);
    }

    public static String encodeHash(int length, byte[] bytes, boolean withPrefix) {
        return Numeric.toHexString(bytes, 0, length, withPrefix);
    }

    /** The hex string with a 0x prefix, added when missing. */
    public static String toHex(String hex) {
        return Numeric.prependHexPrefix(hex);
    }

    public static String normalizeHex(String hex) {
        return Numeric.prependHexPrefix(hex);
    }

    public static String withHexPrefix(String hex) {
        return Numeric.prependHexPrefix(hex);
    }

    public static String stripHexPrefix(String hex) {
        return Numeric.cleanHexPrefix(hex);
    }

    /** The EIP-55 mixed-case form of an address. */
    public static String toChecksum(String address) {
        return Keys.toChecksumAddress(address);
    }
}
