package unnamed;

/**
 * Base of the lite messages written through the short-named CodedOutputStream and read through
 * ArrayEncodingUtils. Each message caches its size and its isInitialized answer itself.
 */
public abstract class GeneratedMessageLite {
    public abstract boolean isInitialized();

    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutputStream output);

    /** An empty builder of this message's type. */
    public abstract BaseMessageBuilder newBuilderForType();

    /** A builder holding this message's fields. */
    public abstract BaseMessageBuilder toBuilder();

    public final byte[] toByteArray() {
        ByteStringOutput bytes = new ByteStringOutput();
        CodedOutputStream output = CodedOutputStream.l(bytes, getSerializedSize());
        writeTo(output);
        try {
            output.i();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Writing to a byte buffer cannot fail", e);
        }
        return bytes.toByteString().toBytes();
    }
}
