package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Collects written bytes and hands them out as an immutable byte sequence, for example the
 * unknown fields met while parsing a message.
 */
public final class ByteSequenceOutput extends ByteArrayOutputStream {
    public ByteSequenceOutput() {
        super(128);
    }

    public synchronized ByteSequence toByteSequence() {
        return this.count == 0 ? ByteSequence.EMPTY : new ArrayByteSequence(toByteArray());
    }
}
