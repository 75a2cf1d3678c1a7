package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * An ASN.1 value kept as it was read: its tag class (0x00 universal, 0x40 application, 0x80
 * context-specific, 0xc0 private), tag number, whether it is constructed, and its contents. It
 * is written back in definite-length form with the same identifier.
 */
public final class RawValue extends PayloadResult implements Asn1Encodable {
    public final int tagClass;
    public final int tagNo;
    public final boolean constructed;
    public final byte[] contents;

    public RawValue(int tagClass, int tagNo, boolean constructed, byte[] contents) {
        this.tagClass = tagClass;
        this.tagNo = tagNo;
        this.constructed = constructed;
        this.contents = contents;
    }

    /** Whether this is the context-specific or other non-universal tag the caller looks for. */
    public boolean isTagged() {
        return this.tagClass != 0;
    }

    @Override
    public PayloadResult toPrimitive() {
        return this;
    }

    @Override
    public int hashCode() {
        return ((this.tagClass * 31 + this.tagNo) * 31 + (this.constructed ? 1 : 0)) * 31 + Arrays.hashCode(this.contents);
    }

    @Override
    public boolean contentEquals(PayloadResult other) {
        if (!(other instanceof RawValue)) {
            return false;
        }
        RawValue that = (RawValue) other;
        return this.tagClass == that.tagClass && this.tagNo == that.tagNo && this.constructed == that.constructed
                && Arrays.equals(this.contents, that.contents);
    }

    @Override
    public boolean isConstructed() {
        return this.constructed;
    }

    @Override
    public int encodedLength(boolean withTag) {
        int length = CallbackAdapter2.computeTagSize(this.contents.length, false);
        return withTag ? length + CallbackAdapter2.computeVarint31Size(this.tagNo) : length;
    }

    @Override
    public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        if (withTag) {
            out.writeTaggedLength(this.tagClass | (this.constructed ? 0x20 : 0), this.tagNo);
        }
        out.writeRawVarint32(this.contents.length);
        out.writeRawBytes(this.contents, 0, this.contents.length);
    }
}
