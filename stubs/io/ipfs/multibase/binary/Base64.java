// Stand-in for java-multibase's Base64 codec (io.ipfs.multibase.binary, not served here).
package io.ipfs.multibase.binary;

import java.nio.charset.StandardCharsets;

/**
 * Base64 that reads both the standard and the URL-safe alphabet, with or without padding, and
 * writes the URL-safe one without padding, as JWTs are written.
 */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decodeBase64(String text) {
        String urlSafe = text.trim().replace('+', '-').replace('/', '_').replace("=", "");
        return java.util.Base64.getUrlDecoder().decode(urlSafe);
    }

    public static byte[] decodeBase64(byte[] text) {
        return decodeBase64(new String(text, StandardCharsets.US_ASCII));
    }

    public static byte[] encodeBase64URLSafe(byte[] data) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encode(data);
    }
}
