package unnamed;

import java.util.List;

/**
 * A type as the JVM sees it. toString gives its descriptor ("I", "Ljava/lang/String;", "[J"), so
 * method descriptors are written by appending these.
 */
public abstract class JvmType {
    public static final ObjectType OBJECT = new ObjectType("java/lang/Object");

    /** A JVM primitive; a null type stands for void. */
    public static final class Primitive extends JvmType {
        public final JvmPrimitiveType jvmPrimitiveType;

        public Primitive(JvmPrimitiveType jvmPrimitiveType) {
            this.jvmPrimitiveType = jvmPrimitiveType;
        }

        @Override
        public String toString() {
            return this.jvmPrimitiveType == null ? "V" : this.jvmPrimitiveType.desc;
        }
    }

    /** A class, by its internal name ("java/util/Map$Entry"). */
    public static final class ObjectType extends JvmType {
        public final String internalName;

        public ObjectType(String internalName) {
            this.internalName = internalName;
        }

        @Override
        public String toString() {
            return "L" + this.internalName + ";";
        }
    }

    public static final class ArrayType extends JvmType {
        public final JvmType elementType;

        public ArrayType(JvmType elementType) {
            this.elementType = elementType;
        }

        @Override
        public String toString() {
            return "[" + this.elementType;
        }
    }

    /**
     * Packages are joined by '/' and nested classes by '$': "java/util/Map$Entry".
     */
    public static String internalName(ClassIdConverter classId) {
        String relative = classId.relativeClassName.asString().replace('.', '$');
        return classId.packageFqName.isRoot() ? relative : classId.packageFqName.asString().replace('.', '/') + "/" + relative;
    }

    /**
     * A class known only by its dotted name is taken as top-level, each dot a package step.
     */
    public static String internalName(ClassName fqName) {
        return fqName.asString().replace('.', '/');
    }

    /**
     * "owner/Internal/Name.descriptor", the form member signatures are compared in.
     */
    public static String signature(ClassifierDescriptor owner, String jvmDescriptor) {
        return internalName(ClassifierChecks.getQualifiedName(owner)) + "." + jvmDescriptor;
    }

    /**
     * The type a Kotlin type erases to: a type parameter to its bound, non-null primitives to JVM
     * primitives, built-in classes to the Java classes they compile to, arrays to JVM arrays.
     */
    public static JvmType erase(AnnotatedType type) {
        DescriptorNode root = type.getTypeConstructor().getRoot();
        if (root instanceof TypeParam) {
            return erase(KotlinTypeChecks.representativeUpperBound((TypeParam) root));
        }
        ClassName fqName = KotlinTypeChecks.classFqName(type);
        if (fqName == null) {
            return OBJECT;
        }
        for (JvmPrimitiveType primitive : JvmPrimitiveType.values()) {
            if (!type.isMarkedNullable() && primitive.getTypeFqName().equals(fqName)) {
                return new Primitive(primitive);
            }
            if (primitive.getArrayTypeFqName().equals(fqName)) {
                return new ArrayType(new Primitive(primitive));
            }
        }
        if (KotlinTypeChecks.ARRAY.equals(fqName)) {
            List arguments = type.getArguments();
            Object element = arguments.isEmpty() ? null : arguments.get(0);
            // A star projection gives no element type; its elements are Objects.
            return new ArrayType(element instanceof ProjectionEntry ? erase(((ProjectionEntry) element).type) : OBJECT);
        }
        ClassIdConverter javaClass = ReflectClassIds.mapKotlinToJava(fqName);
        return new ObjectType(javaClass != null ? internalName(javaClass) : internalName(fqName));
    }
}
