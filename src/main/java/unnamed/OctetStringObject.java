/*
 * Primitive encodable object holding raw bytes. It compares by content, encodes with tag number
 * 22, and prints as text with one char per byte.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class OctetStringObject extends PayloadResult {
    public final byte[] contents;

    public OctetStringObject(byte[] bArr) {
        this.contents = bArr;
    }

    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.contents);
    }

    @Override
    public final boolean contentEquals(PayloadResult payloadResult) {
        // Another PayloadResult subclass never compares equal, even when it holds the same bytes.
        if (!(payloadResult instanceof OctetStringObject)) {
            return false;
        }
        return Arrays.equals(this.contents, ((OctetStringObject) payloadResult).contents);
    }

    @Override
    public final void encode(CallbackAdapter2 callbackAdapter2, boolean withTag) throws IOException {
        // Tag 22 goes before the bytes only when withTag is set; encodedLength takes the same flag
        // so the two sizes agree.
        callbackAdapter2.writeBytesWithTag(22, this.contents, withTag);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean withTag) {
        return CallbackAdapter2.computeTagSize(this.contents.length, withTag);
    }

    @Override
    public final String toString() {
        byte[] bArr = this.contents;
        // Each byte becomes one char, as Strings.fromByteArray maps them.
        return org.bouncycastle.util.Strings.fromByteArray(bArr);
    }
}
