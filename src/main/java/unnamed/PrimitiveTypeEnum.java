package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Kotlin's primitive types, each with its name in the built-ins package and the name of its
 * array type.
 */
public enum PrimitiveTypeEnum {
    BOOLEAN("Boolean"),
    CHAR("Char"),
    BYTE("Byte"),
    SHORT("Short"),
    INT("Int"),
    FLOAT("Float"),
    LONG("Long"),
    DOUBLE("Double");

    /** Every primitive type, in declaration order. */
    public static final Set<PrimitiveTypeEnum> TYPES = Collections.unmodifiableSet(EnumSet.allOf(PrimitiveTypeEnum.class));

    public final UnderlyingName typeName;
    public final UnderlyingName arrayTypeName;

    PrimitiveTypeEnum(String typeName) {
        this.typeName = UnderlyingName.identifier(typeName);
        this.arrayTypeName = UnderlyingName.identifier(typeName + "Array");
    }
}
