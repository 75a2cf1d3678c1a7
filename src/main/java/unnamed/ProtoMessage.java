package unnamed;

public final class ProtoMessage extends ProtoListBase implements DefaultInstanceOwner {
    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoMessage(MessageLite messageLite) {
        super(messageLite);
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    /**
     * The encoded size: the bytes the schema writes for this message, counted without being kept,
     * so a length prefix can be written before the body.
     */
    public final int getSerializedSize(ProtoSchema schema) {
        final int[] count = new int[1];
        java.io.OutputStream counter = new java.io.OutputStream() {
            @Override
            public void write(int b) {
                count[0]++;
            }

            @Override
            public void write(byte[] b, int off, int len) {
                count[0] += len;
            }
        };
        CodedOutput output = CodedOutput.newInstance(counter, 4096);
        schema.writeTo(this, new CallbackAdapter2(output));
        output.flush();
        return count[0];
    }
}
