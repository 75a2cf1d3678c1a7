package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes DER identifiers and lengths to a stream; values write their contents straight to out.
 */
public final class DerOutput {
    public final OutputStream out;

    public DerOutput(OutputStream out) {
        this.out = out;
    }

    /** A one-byte identifier, such as 4 for OCTET STRING. */
    public void writeTag(int tag) throws IOException {
        out.write(tag);
    }

    /** Short form below 128, else a count byte (high bit set) and the length's bytes, high first. */
    public void writeLength(int length) throws IOException {
        if (length < 128) {
            out.write(length);
            return;
        }
        int size = LengthUtils.lengthSize(length) - 1;
        out.write(0x80 | size);
        for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
            out.write(length >>> shift);
        }
    }
}
