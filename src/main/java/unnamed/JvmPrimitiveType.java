package unnamed;

/**
 * The JVM's primitive types: the Kotlin primitive each one stands for, its name in Java source,
 * its descriptor letter and the class that boxes it.
 */
public enum JvmPrimitiveType {
    BOOLEAN(PrimitiveTypeEnum.BOOLEAN, "boolean", "Z", "java.lang.Boolean"),
    CHAR(PrimitiveTypeEnum.CHAR, "char", "C", "java.lang.Character"),
    BYTE(PrimitiveTypeEnum.BYTE, "byte", "B", "java.lang.Byte"),
    SHORT(PrimitiveTypeEnum.SHORT, "short", "S", "java.lang.Short"),
    INT(PrimitiveTypeEnum.INT, "int", "I", "java.lang.Integer"),
    FLOAT(PrimitiveTypeEnum.FLOAT, "float", "F", "java.lang.Float"),
    LONG(PrimitiveTypeEnum.LONG, "long", "J", "java.lang.Long"),
    DOUBLE(PrimitiveTypeEnum.DOUBLE, "double", "D", "java.lang.Double");

    public final PrimitiveTypeEnum primitiveType;
    public final String javaKeywordName;
    public final String desc;
    public final ClassName wrapperFqName;

    JvmPrimitiveType(PrimitiveTypeEnum primitiveType, String javaKeywordName, String desc, String wrapperFqName) {
        this.primitiveType = primitiveType;
        this.javaKeywordName = javaKeywordName;
        this.desc = desc;
        this.wrapperFqName = ClassName.of(wrapperFqName);
    }

    /**
     * The type a primitive Class is named by ("int" for int.class). void is no value type and is
     * not among them.
     */
    public static JvmPrimitiveType get(String javaKeywordName) {
        for (JvmPrimitiveType type : values()) {
            if (type.javaKeywordName.equals(javaKeywordName)) {
                return type;
            }
        }
        throw new AssertionError("Non-primitive type name passed: " + javaKeywordName);
    }

    /** The Kotlin primitive's own name, such as "kotlin.Int". */
    public ClassName getTypeFqName() {
        return ClassIds.BUILT_INS_PACKAGE.child(this.primitiveType.typeName);
    }

    /** The name of the Kotlin array of this primitive, such as "kotlin.IntArray". */
    public ClassName getArrayTypeFqName() {
        return ClassIds.BUILT_INS_PACKAGE.child(this.primitiveType.arrayTypeName);
    }
}
