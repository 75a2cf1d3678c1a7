package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table of types a class or package refers to by index in its metadata. From
 * firstNonNullable on, every type in the table is nullable; bit 1 of bitField says the field is
 * present.
 */
public final class TypeTableProto {
    public static final TypeTableProto DEFAULT_INSTANCE = new TypeTableProto(Collections.emptyList());

    public List typeList = Collections.emptyList();
    public int bitField;
    /**
     * -1 when absent, as the metadata format's default.
     */
    public int firstNonNullable = -1;

    public TypeTableProto(List typeList) {
        this.typeList = typeList;
    }

    public TypeTableProto(List typeList, int firstNonNullable) {
        this.typeList = typeList;
        this.firstNonNullable = firstNonNullable;
        this.bitField |= 1;
    }

    /** A builder holding prototype's types, so a repeated table merges into it. */
    public static TypeTableBuilder newBuilder(TypeTableProto prototype) {
        return new TypeTableBuilder().mergeFrom(prototype);
    }

    /** Reads a table: its types (field 1, repeated) and firstNonNullable (field 2). */
    public static TypeTableProto parse(StreamReader input, com.google.protobuf.ExtensionRegistryLite registry) throws IOException {
        java.util.List types = new ArrayList();
        int firstNonNullable = -1;
        boolean hasFirstNonNullable = false;
        int tag;
        while ((tag = input.readTag()) != 0) {
            if (tag == 10) {
                types.add(input.readMessage(TypeProto.PARSER, registry));
            } else if (tag == 16) {
                firstNonNullable = input.readInt32();
                hasFirstNonNullable = true;
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        types = Collections.unmodifiableList(types);
        return hasFirstNonNullable ? new TypeTableProto(types, firstNonNullable) : new TypeTableProto(types);
    }

    /** Every type must be complete. */
    public boolean isInitialized() {
        for (Object type : this.typeList) {
            if (!((TypeProto) type).isInitialized()) {
                return false;
            }
        }
        return true;
    }

    public int getSerializedSize() {
        int size = 0;
        for (Object type : this.typeList) {
            size += UncheckedCodedOutput.computeMessageSize(1, (TypeProto) type);
        }
        if ((this.bitField & 1) == 1) {
            size += UncheckedCodedOutput.computeInt32Size(2, this.firstNonNullable);
        }
        return size;
    }

    public void writeTo(UncheckedCodedOutput output) {
        for (Object type : this.typeList) {
            output.writeMessage(1, (TypeProto) type);
        }
        if ((this.bitField & 1) == 1) {
            output.writeInt32(2, this.firstNonNullable);
        }
    }
}
