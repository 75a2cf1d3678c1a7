// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Bitcoin-alphabet base58, plain (Solana keys) or with a 4-byte double-SHA-256 checksum (TRON
 * addresses).
 */
public final class Base58 {
    private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final BigInteger BASE = BigInteger.valueOf(58);

    private Base58() {
    }

    public static String encodeNoCheck(byte[] data) {
        StringBuilder sb = new StringBuilder();
        BigInteger n = new BigInteger(1, data);
        while (n.signum() > 0) {
            BigInteger[] qr = n.divideAndRemainder(BASE);
            sb.append(ALPHABET.charAt(qr[1].intValue()));
            n = qr[0];
        }
        for (int i = 0; i < data.length && data[i] == 0; i++) {
            sb.append('1');
        }
        return sb.reverse().toString();
    }

    /** The decoded bytes, or null when the text holds a character outside the alphabet. */
    public static byte[] decodeNoCheck(String text) {
        if (text == null) {
            return null;
        }
        BigInteger n = BigInteger.ZERO;
        int zeros = 0;
        while (zeros < text.length() && text.charAt(zeros) == '1') {
            zeros++;
        }
        for (int i = 0; i < text.length(); i++) {
            int digit = ALPHABET.indexOf(text.charAt(i));
            if (digit < 0) {
                return null;
            }
            n = n.multiply(BASE).add(BigInteger.valueOf(digit));
        }
        byte[] mag = n.signum() == 0 ? new byte[0] : n.toByteArray();
        int skip = mag.length > 0 && mag[0] == 0 ? 1 : 0;
        byte[] out = new byte[zeros + mag.length - skip];
        System.arraycopy(mag, skip, out, zeros, mag.length - skip);
        return out;
    }

    public static String encode(byte[] data) {
        byte[] withSum = Arrays.copyOf(data, data.length + 4);
        System.arraycopy(checksum(data), 0, withSum, data.length, 4);
        return encodeNoCheck(withSum);
    }

    /** The payload without its checksum, or null when the text or the checksum is wrong. */
    public static byte[] decode(String text) {
        byte[] all = decodeNoCheck(text);
        if (all == null || all.length < 4) {
            return null;
        }
        byte[] payload = Arrays.copyOf(all, all.length - 4);
        byte[] sum = Arrays.copyOfRange(all, all.length - 4, all.length);
        return Arrays.equals(sum, checksum(payload)) ? payload : null;
    }

    private static byte[] checksum(byte[] data) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            return Arrays.copyOf(sha.digest(sha.digest(data)), 4);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
