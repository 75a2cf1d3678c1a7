package unnamed;

import java.io.IOException;

/**
 * One type in a class's Kotlin metadata. Bit 2 of bitField0 says the nullable flag isSet was given;
 * without it the type reads as not nullable.
 */
public final class TypeProto {
    public static final TypeProto DEFAULT_INSTANCE = new TypeProto(0, false);
    public static final MetadataParser PARSER = new MetadataParser(27);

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

    /**
     * Reads a type from its wire form: the nullable flag is field 3; the type's other fields are
     * not modelled here and are skipped.
     */
    public static TypeProto parse(StreamReader input) throws IOException {
        int bitField0 = 0;
        boolean isSet = false;
        int tag;
        while ((tag = input.readTag()) != 0) {
            if (tag == 24) {
                bitField0 |= 2;
                isSet = input.readBool();
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return new TypeProto(bitField0, isSet);
    }

    public int getSerializedSize() {
        return (this.bitField0 & 2) == 2 ? com.google.protobuf.CodedOutputStream.computeBoolSize(3, this.isSet) : 0;
    }

    public void writeTo(UncheckedCodedOutput output) {
        if ((this.bitField0 & 2) == 2) {
            output.writeBool(3, this.isSet);
        }
    }
}
