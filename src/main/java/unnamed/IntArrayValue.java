/*
 * Raw bytes written with tag 3 through writeBytesWithTag, sized from their byte count, never
 * reported as empty even when there are no bytes, and returned as their own canonical form.
 */
package unnamed;

import java.io.IOException;

public final class IntArrayValue extends ByteContentValue {
    @Override
    public final void writeTo(CallbackAdapter2 output, boolean treatAsMap) throws IOException {
        output.writeBytesWithTag(3, this.contents, treatAsMap);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int encodedSize(boolean treatAsMap) {
        return CallbackAdapter2.computeTagSize(this.contents.length, treatAsMap);
    }

    @Override
    public final PayloadResult toCanonical() {
        return this;
    }

    public IntArrayValue(byte[] data) {
        super(data);
    }
}
