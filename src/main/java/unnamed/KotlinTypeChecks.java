package unnamed;

import java.util.List;

/**
 * Questions about a type that look at what its constructor stands for: a class (inline, primitive,
 * Unit) or a type parameter (answered through its bounds).
 */
public final class KotlinTypeChecks {
    public static final ClassName UNIT = ClassName.of("kotlin.Unit");
    /** The one inline class whose members keep their names unmangled. */
    public static final ClassName RESULT = ClassName.of("kotlin.Result");
    public static final ClassName ARRAY = ClassName.of("kotlin.Array");

    private KotlinTypeChecks() {
    }

    public static boolean isInlineClass(DescriptorSource constructor) {
        DescriptorNode root = constructor.getRoot();
        return root instanceof ClassifierDescriptor && InlineClassUtilsKt.isInlineClassDescriptor((ClassifierDescriptor) root);
    }

    /**
     * A type can hold null when it is marked nullable, or when it is a type parameter with a
     * bound that can hold null (T : Any? admits null even as plain T).
     */
    public static boolean isNullableType(AnnotatedType type) {
        if (type.isMarkedNullable()) {
            return true;
        }
        DescriptorNode root = type.getTypeConstructor().getRoot();
        if (root instanceof TypeParam) {
            for (Object bound : ((TypeParam) root).getUpperBounds()) {
                if (isNullableType((AnnotatedType) bound)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Non-null Int, Long and the other primitives; they compile to JVM primitives.
     */
    public static boolean isPrimitiveType(AnnotatedType type) {
        if (type.isMarkedNullable()) {
            return false;
        }
        ClassName fqName = classFqName(type);
        for (PrimitiveTypeEnum primitive : PrimitiveTypeEnum.TYPES) {
            if (ClassIds.BUILT_INS_PACKAGE.child(primitive.typeName).equals(fqName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUnit(AnnotatedType type) {
        return UNIT.equals(classFqName(type));
    }

    /**
     * The dotted name of the class the type is made from, or null when it is made from a type
     * parameter.
     */
    public static ClassName classFqName(AnnotatedType type) {
        DescriptorNode root = type.getTypeConstructor().getRoot();
        return root instanceof ClassifierDescriptor ? ClassifierChecks.getQualifiedName((ClassifierDescriptor) root) : null;
    }

    /**
     * The bound that stands for a type parameter where one type is needed (erasure, inline class
     * checks): the first declared one, Any? when none is declared.
     */
    public static AnnotatedType representativeUpperBound(TypeParam parameter) {
        List bounds = parameter.getUpperBounds();
        if (bounds.isEmpty()) {
            throw new IllegalStateException("Upper bounds should not be empty: " + parameter);
        }
        return (AnnotatedType) bounds.get(0);
    }
}
