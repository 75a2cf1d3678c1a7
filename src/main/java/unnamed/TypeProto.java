package unnamed;

/**
 * One type in a class's Kotlin metadata. Bit 2 of bitField0 says the nullable flag isSet was given;
 * without it the type reads as not nullable.
 */
public final class TypeProto {
    public static final TypeProto DEFAULT_INSTANCE = new TypeProto(0, false);

    public final int bitField0;
    public final boolean isSet;

    public TypeProto(int bitField0, boolean isSet) {
        this.bitField0 = bitField0;
        this.isSet = isSet;
    }

    /** A builder holding the fields of prototype, so a repeated message merges into it. */
    public static TypeBuilder newBuilder(TypeProto prototype) {
        return new TypeBuilder().mergeFrom(prototype);
    }

    /** A builder starting from type's fields; the type itself stays unchanged. */
    public static TypeBuilder toBuilder(TypeProto type) {
        return newBuilder(type);
    }

    /** No field of a type is required, so every built type is complete. */
    public boolean isInitialized() {
        return true;
    }
}
