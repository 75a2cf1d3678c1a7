package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An OCTET STRING in BER form. Built from parts it is written constructed, in indefinite length
 * (identifier 0x24, the parts, two zero bytes); its octets are the parts' octets joined.
 */
public final class OctetStringBer extends OctetStringBase {
    public final OctetStringBase[] parts;

    public OctetStringBer(byte[] octets) {
        super(octets);
        this.parts = null;
    }

    public OctetStringBer(OctetStringBase[] parts) {
        super(join(parts));
        this.parts = parts;
    }

    public static byte[] join(OctetStringBase[] parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (OctetStringBase part : parts) {
            out.write(part.octets, 0, part.octets.length);
        }
        return out.toByteArray();
    }

    @Override
    public boolean isConstructed() {
        return parts != null;
    }

    @Override
    public int encodedLength(boolean withTag) {
        if (parts == null) {
            return CallbackAdapter2.computeTagSize(octets.length, withTag);
        }
        int length = withTag ? 4 : 3;
        for (OctetStringBase part : parts) {
            length += part.encodedLength(true);
        }
        return length;
    }

    @Override
    public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
        if (parts == null) {
            out.writeBytesWithTag(4, octets, withTag);
        } else {
            out.writeGroup(withTag, 0x24, parts);
        }
    }

    /** The DER form is the primitive string of the joined octets. */
    @Override
    public PayloadResult toDerObject() {
        return new DerOctetString(octets);
    }

    @Override
    public PayloadResult toDlObject() {
        return new DerOctetString(octets);
    }
}
