package unnamed;

/**
 * An extension field of a message type: the type it extends (its default instance) and the
 * field's descriptor.
 */
public final class ExtensionEntry {
    public final Object containingType;
    public final Descriptor descriptor;

    public ExtensionEntry(Object containingType, Descriptor descriptor) {
        this.containingType = containingType;
        this.descriptor = descriptor;
    }

    /**
     * The extension field's number and whether it repeats.
     */
    public static final class Descriptor {
        public final int number;
        public final boolean isRepeated;

        public Descriptor(int number, boolean isRepeated) {
            this.number = number;
            this.isRepeated = isRepeated;
        }
    }
}
