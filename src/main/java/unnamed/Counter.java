/*
 * Holds an integer as the content bytes BigInteger produces, reads them back as a BigInteger for
 * its value and text, and encodes them as a primitive under the INTEGER tag. Equality and hashing
 * compare these bytes.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * An ASN.1 INTEGER, kept as its minimal two's-complement content bytes, so 1 is the single byte
 * 0x01 and 128 is 0x00 0x80.
 */
public final class Counter extends PayloadResult implements Asn1Encodable {
    public final byte[] bytes;

    public Counter(long value) {
        // toByteArray gives big-endian minimal two's complement, so -1 becomes the single byte
        // 0xFF and 255 becomes 0x00 0xFF.
        this.bytes = BigInteger.valueOf(value).toByteArray();
    }

    @Override
    public PayloadResult toPrimitive() {
        return this;
    }

    public BigInteger getValue() {
        // Reads the bytes back as signed big-endian, so 0x00 0x80 gives 128 again.
        return new BigInteger(bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public boolean contentEquals(PayloadResult other) {
        return other instanceof Counter && Arrays.equals(bytes, ((Counter) other).bytes);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength(boolean withTag) {
        return CallbackAdapter2.computeTagSize(bytes.length, withTag);
    }

    @Override
    public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        // Tag 2 is INTEGER.
        out.writeBytesWithTag(2, bytes, withTag);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
