package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The table of types a class or package refers to by index in its metadata. From
 * firstNonNullable on, every type in the table is nullable; bit 1 of bitField says the field is
 * present.
 */
public final class TypeTableProto {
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
}
