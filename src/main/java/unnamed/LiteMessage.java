package unnamed;

/**
 * Base of the lite messages written through CodedOutput and read through CodedInputReader. Each
 * message caches its size and its isInitialized answer itself.
 */
public abstract class LiteMessage implements MessageBase {
    public abstract boolean isInitialized();

    @Override
    public abstract int getSerializedSize();

    @Override
    public abstract void writeTo(CodedOutput output);

    /** An empty builder of this message's type. */
    public abstract BaseMessageBuilder newBuilderForType();

    /** A builder holding this message's fields. */
    public abstract BaseMessageBuilder toBuilder();

    public final byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutput output = CodedOutput.newInstance(result);
        writeTo(output);
        output.flush();
        return result;
    }
}
