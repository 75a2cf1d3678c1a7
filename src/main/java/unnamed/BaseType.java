/*
 * Describes a concrete Java type by its raw class, the bindings of its type parameters and its
 * resolved superclass and interfaces, and renders it as text. The constructor hands the raw class
 * and the shared values to JacksonJavaType and swaps a null bindings for TypeBindings.EMPTY, so
 * getBindings and toCanonical never see a null bindings. toCanonical builds the generic name by
 * recursing into each bound type, while the static appendClassSignature works from a Class alone
 * and uses no instance state.
 */
package unnamed;

/**
 * Base of the concrete types: keeps the bindings of the type parameters and the resolved
 * supertypes, and builds the canonical name from them.
 */
public abstract class BaseType extends JacksonJavaType {
    public final TypeBindings bindings;
    public final JacksonJavaType superClass;
    public final JacksonJavaType[] superInterfaces;

    public BaseType(Class raw, TypeBindings bindings, JacksonJavaType superClass, JacksonJavaType[] superInterfaces,
            int hash, Object valueHandler, Object typeHandler, boolean asStatic) {
        super(raw, hash, valueHandler, typeHandler, asStatic);
        this.bindings = bindings == null ? TypeBindings.EMPTY : bindings;
        this.superClass = superClass;
        this.superInterfaces = superInterfaces;
    }

    @Override
    public TypeBindings getBindings() {
        return bindings;
    }

    @Override
    public JacksonJavaType getSuperType() {
        return superClass;
    }

    @Override
    public String toCanonical() {
        StringBuilder sb = new StringBuilder(rawClass.getName());
        // With no bound types only the raw name is written, e.g. java.util.List; with two bindings
        // whose canonical forms are A and B the result is java.util.Map<A,B>, with no space after
        // the comma.
        int count = bindings.types.length;
        if (count > 0) {
            sb.append('<');
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(bindings.types[i].toCanonical());
            }
            sb.append('>');
        }
        return sb.toString();
    }

    /** Appends the JVM signature of the raw class, as in Ljava/lang/String; or I for int. */
    public static StringBuilder appendClassSignature(Class cls, StringBuilder sb, boolean trailingSemicolon) {
        if (cls.isPrimitive()) {
            if (cls == boolean.class) {
                sb.append('Z');
            } else if (cls == byte.class) {
                sb.append('B');
            } else if (cls == short.class) {
                sb.append('S');
            } else if (cls == char.class) {
                sb.append('C');
            } else if (cls == int.class) {
                sb.append('I');
            } else if (cls == long.class) {
                sb.append('J');
            } else if (cls == float.class) {
                sb.append('F');
            } else if (cls == double.class) {
                sb.append('D');
            } else {
                // void is the only primitive type left once the other eight are ruled out, so it
                // falls to this branch.
                sb.append('V');
            }
            return sb;
        }
        sb.append('L').append(cls.getName().replace('.', '/'));
        if (trailingSemicolon) {
            sb.append(';');
        }
        return sb;
    }
}
