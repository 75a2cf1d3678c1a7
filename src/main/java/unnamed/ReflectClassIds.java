package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class ids for classes loaded by the JVM, and the Java classes that Kotlin sees as its own
 * built-in classes (java.lang.String is kotlin.String, java.util.List is kotlin.collections.List).
 */
public final class ReflectClassIds {
    /**
     * Annotation argument values a visitor takes as they are: boxed primitives, strings and
     * primitive arrays.
     */
    public static final Set<Class<?>> SIMPLE_VISIT_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            Integer.class, Character.class, Byte.class, Long.class, Short.class, Boolean.class, Double.class,
            Float.class, int[].class, char[].class, byte[].class, long[].class, short[].class, boolean[].class,
            double[].class, float[].class, String.class)));

    private static final Map<ClassName, ClassIdConverter> JAVA_TO_KOTLIN = new HashMap<>();
    private static final Map<ClassName, ClassIdConverter> KOTLIN_TO_JAVA = new HashMap<>();

    static {
        map("java.lang", "Object", "kotlin", "Any");
        map("java.lang", "String", "kotlin", "String");
        map("java.lang", "CharSequence", "kotlin", "CharSequence");
        map("java.lang", "Throwable", "kotlin", "Throwable");
        map("java.lang", "Cloneable", "kotlin", "Cloneable");
        map("java.lang", "Number", "kotlin", "Number");
        map("java.lang", "Comparable", "kotlin", "Comparable");
        map("java.lang", "Enum", "kotlin", "Enum");
        map("java.lang.annotation", "Annotation", "kotlin", "Annotation");
        map("java.lang", "Iterable", "kotlin.collections", "Iterable");
        map("java.util", "Iterator", "kotlin.collections", "Iterator");
        map("java.util", "Collection", "kotlin.collections", "Collection");
        map("java.util", "List", "kotlin.collections", "List");
        map("java.util", "Set", "kotlin.collections", "Set");
        map("java.util", "ListIterator", "kotlin.collections", "ListIterator");
        map("java.util", "Map", "kotlin.collections", "Map");
        map("java.util", "Map.Entry", "kotlin.collections", "Map.Entry");
        for (JvmPrimitiveType type : JvmPrimitiveType.values()) {
            ClassName wrapper = type.wrapperFqName;
            map(wrapper.packageName().asString(), wrapper.shortName().asString(), "kotlin", type.primitiveType.typeName.asString());
        }
    }

    private ReflectClassIds() {
    }

    private static void map(String javaPackage, String javaRelativeName, String kotlinPackage, String kotlinRelativeName) {
        ClassIdConverter javaId = new ClassIdConverter(ClassName.of(javaPackage), ClassName.of(javaRelativeName));
        ClassIdConverter kotlinId = new ClassIdConverter(ClassName.of(kotlinPackage), ClassName.of(kotlinRelativeName));
        JAVA_TO_KOTLIN.put(javaId.asSingleFqName(), kotlinId);
        KOTLIN_TO_JAVA.put(kotlinId.asSingleFqName(), javaId);
    }

    /**
     * Local and anonymous classes are named by their binary name under their package, since no
     * dotted path leads to them; nested classes keep their outer class in the id.
     */
    public static ClassIdConverter classId(Class<?> klass) {
        if (klass.isPrimitive()) {
            throw new IllegalArgumentException("Can't compute ClassId for primitive type: " + klass);
        }
        if (klass.isArray()) {
            throw new IllegalArgumentException("Can't compute ClassId for array type: " + klass);
        }
        if (klass.getEnclosingMethod() != null || klass.getEnclosingConstructor() != null || klass.getSimpleName().isEmpty()) {
            ClassName fqName = new ClassName(klass.getName());
            return new ClassIdConverter(fqName.packageName(), ClassName.of(fqName.shortName()));
        }
        Class<?> outer = klass.getDeclaringClass();
        if (outer != null) {
            return classId(outer).createNestedClassId(UnderlyingName.identifier(klass.getSimpleName()));
        }
        return ClassIdConverter.toClassId(new ClassName(klass.getName()));
    }

    /**
     * The Kotlin built-in class that a Java class is seen as, or null when Kotlin sees it as it is.
     */
    public static ClassIdConverter mapJavaToKotlin(ClassName javaFqName) {
        return JAVA_TO_KOTLIN.get(javaFqName);
    }

    /**
     * The Java class a Kotlin built-in class compiles to, or null when it compiles to itself.
     */
    public static ClassIdConverter mapKotlinToJava(ClassName kotlinFqName) {
        return KOTLIN_TO_JAVA.get(kotlinFqName);
    }
}
