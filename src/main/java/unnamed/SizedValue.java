/*
 * Wraps a byte array as a value with lazily cached UTF-8 text and hash code, plus hex and base64
 * forms, digests, ASCII lowercasing and range comparisons. equals and prefixEquals ask the other
 * value for its size and ranges, so each side reads its own storage.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes. The array is never handed out or changed, so values can share
 * it; subclasses that keep their bytes elsewhere override every method that reads data.
 */
public class SizedValue {
    public static final SizedValue EMPTY = new SizedValue(new byte[0]);
    /**
     * Hex digits indexed by nibble value.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public final byte[] data;
    /**
     * Zero means not yet computed, so an array whose hash really is 0 is hashed again on each
     * call, with the same result.
     */
    public transient int cachedHashCode;
    public transient String utf8;

    public SizedValue(byte[] data) {
        this.data = data;
    }

    /**
     * Copies the array, so later changes to it are not seen.
     */
    public static SizedValue of(byte[] data) {
        return new SizedValue(data.clone());
    }

    public String utf8() {
        String result = this.utf8;
        // Decoded once and reused; malformed UTF-8 becomes U+FFFD, as String's charset constructor
        // does.
        if (result == null) {
            result = new String(this.data, StandardCharsets.UTF_8);
            this.utf8 = result;
        }
        return result;
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(this.data);
    }

    public String hex() {
        char[] out = new char[this.data.length * 2];
        for (int i = 0; i < this.data.length; i++) {
            // High nibble first. For byte 0xA5 (-91), the arithmetic shift gives -6, and masking
            // with 0xf drops the carried sign bits to leave 10, 'a'; the low nibble gives '5'.
            out[i * 2] = HEX[(this.data[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[this.data[i] & 0xf];
        }
        return new String(out);
    }

    public SizedValue digest(String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // Reads through size() rather than the array length.
            digest.update(this.data, 0, size());
            return new SizedValue(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name surfaces as an unchecked AssertionError, not a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * ASCII upper case letters become lower case; this value is returned when there are none.
     */
    public SizedValue lowercase() {
        for (int i = 0; i < this.data.length; i++) {
            byte c = this.data[i];
            if (c >= 'A' && c <= 'Z') {
                // The array is copied only at the first upper-case byte, and the scan resumes
                // there. For "aB", i is 1 and 'B' (66) plus 32 becomes 'b' (98).
                byte[] lowered = this.data.clone();
                for (int j = i; j < lowered.length; j++) {
                    if (lowered[j] >= 'A' && lowered[j] <= 'Z') {
                        lowered[j] = (byte) (lowered[j] + 32);
                    }
                }
                return new SizedValue(lowered);
            }
        }
        // No copy is made, so callers may get the same instance back.
        return this;
    }

    public int size() {
        return this.data.length;
    }

    public byte getByte(int pos) {
        return this.data[pos];
    }

    public byte[] toByteArray() {
        return this.data.clone();
    }

    public byte[] copyToByteArray() {
        return this.data.clone();
    }

    /**
     * Appends the first byteCount bytes to the buffer.
     */
    public void write(SegmentedBuffer buffer, int byteCount) {
        buffer.write(this.data, 0, byteCount);
    }

    public boolean prefixEquals(int byteCount, SizedValue other) {
        // False when either value is shorter than byteCount.
        return other.rangeEquals(0, this.data, 0, byteCount);
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Bounds are compared by subtraction, so offset plus byteCount can't overflow. For length
        // 4, offset 2 and byteCount 3, 2 > 1 fails the check.
        if (offset < 0 || offset > this.data.length - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (this.data[offset + i] != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SizedValue)) {
            return false;
        }
        SizedValue value = (SizedValue) other;
        // Sizes are compared first, so values of different lengths never reach the byte loop.
        return value.size() == this.data.length && value.rangeEquals(0, this.data, 0, this.data.length);
    }

    @Override
    public int hashCode() {
        int result = this.cachedHashCode;
        if (result == 0) {
            result = Arrays.hashCode(this.data);
            this.cachedHashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        return this.data.length == 0 ? "[size=0]" : "[size=" + this.data.length + " hex=" + hex() + "]";
    }
}
