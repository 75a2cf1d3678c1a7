package unnamed;

import java.io.IOException;

/**
 * Writes every value in definite-length (DL) form: lengths are always given, but set elements
 * keep the order they were added in, unlike the DER form TreeVisitor writes.
 */
public class LegacyStream extends CallbackAdapter2 {
    public LegacyStream(Object output, int mode) {
        super(output, mode);
    }

    @Override
    public void writeMessages(Asn1Encodable[] objects) throws IOException {
        for (Asn1Encodable object : objects) {
            object.toPrimitive().toDlObject().encode(this, true);
        }
    }

    @Override
    public void writeMessage(PayloadResult element) throws IOException {
        element.toDlObject().encode(this, true);
    }

    @Override
    public void writeMessagesArray(PayloadResult[] elements) throws IOException {
        for (PayloadResult element : elements) {
            element.toDlObject().encode(this, true);
        }
    }

    /** Already writes DL, so nested values use this same stream. */
    @Override
    public LegacyStream newLegacyStream() {
        return this;
    }
}
