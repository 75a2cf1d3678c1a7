/*
 * Wraps a byte array as a PayloadResult that hashes and compares by content and writes itself as a
 * non-constructed value under tag 21.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * A PayloadResult holding raw bytes.
 */
public final class BytesValue extends PayloadResult {
  public final byte[] bytes;

  public BytesValue(byte[] bytes) {
    this.bytes = bytes;
  }

  @Override
  public final int hashCode() {
    return org.bouncycastle.util.Arrays.hashCode(bytes);
  }

  @Override
  public final boolean contentEquals(PayloadResult other) {
    if (!(other instanceof BytesValue)) {
      return false;
    }
    BytesValue that = (BytesValue) other;
    // Two values are equal only when both are BytesValue with the same bytes in the same order.
    return Arrays.equals(this.bytes, that.bytes);
  }

  @Override
  public final int encodedLength(boolean packed) {
    // The encoded size is derived from the byte count and the packed flag alone.
    return CallbackAdapter2.computeTagSize(bytes.length, packed);
  }

  @Override
  public final void encode(CallbackAdapter2 out, boolean packed) throws IOException {
    out.writeBytesWithTag(
        21,
        bytes,
        packed);
  }

  @Override
  public final boolean isConstructed() {
    return false;
  }
}
