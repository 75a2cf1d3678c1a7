package unnamed;

/**
 * A Java type as resolved by the type factory, with its generic parameters bound. It is the root
 * of the JacksonJavaType family.
 */
public abstract class TypeDescriptor {
    /** The kind argument is ignored; subclasses pass 0. */
    public TypeDescriptor(int kind) {
    }

    /** The type this one extends, or null at the top of the hierarchy. */
    public abstract TypeDescriptor getNextType();

    /** The full generic name, for example java.util.List<java.lang.String>. */
    public abstract String toCanonical();
}
