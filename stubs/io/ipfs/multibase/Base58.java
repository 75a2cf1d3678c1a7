// Stand-in for java-multibase's Base58 (io.ipfs.multibase, not served here).
package io.ipfs.multibase;

/**
 * Base58 with the Bitcoin alphabet; each leading zero byte is a leading '1'. The wallet's own
 * base58 does the work.
 */
public final class Base58 {

    private Base58() {
    }

    public static String encode(byte[] data) {
        return wallet.core.jni.Base58.encodeNoCheck(data);
    }

    public static byte[] decode(String text) {
        byte[] out = wallet.core.jni.Base58.decodeNoCheck(text);
        if (out == null) {
            throw new IllegalArgumentException("not Base58: " + text);
        }
        return out;
    }
}
