package unnamed;

/**
 * Builds a keyset: a key manager adds keys to the keyset in {@link #instance} and builds it when
 * its primitives are needed.
 */
public final class KeysetBuilder extends ProtoListBase {
    public KeysetBuilder() {
        super(MessageLite.getDefaultInstance(KeysetProto.class));
    }

    @Override
    public Object clone() {
        KeysetBuilder copy = new KeysetBuilder();
        copy.instance = this.instance.copy();
        return copy;
    }
}
