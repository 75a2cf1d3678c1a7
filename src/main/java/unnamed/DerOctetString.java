/*
 * Octet string element that always encodes in primitive form, writing its bytes under tag value 4,
 * so it serves unchanged as both its DER and its DL object.
 */
package unnamed;

import java.io.IOException;

public final class DerOctetString
extends OctetStringBase {
    public static final int TAG = 0;

    public DerOctetString(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The length comes from computeTagSize on the octet count, with the tag counted only when
        // withTag is true.
        return CallbackAdapter2.computeTagSize(this.octets.length, withTag);
    }

    @Override
    public final void encode(CallbackAdapter2 output, boolean withTag) throws IOException {
        output.writeBytesWithTag(4, this.octets, withTag);
    }

    @Override
    public final PayloadResult toDerObject() {
        return this;
    }

    @Override
    public final PayloadResult toDlObject() {
        return this;
    }

    static {
        // Builds one instance from the default octets when the class loads; the result is not
        // stored here.
        new DerOctetString(OctetStringBase.DEFAULT_OCTETS);
    }
}
