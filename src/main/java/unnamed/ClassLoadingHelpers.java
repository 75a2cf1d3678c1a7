package unnamed;

/**
 * Loading classes by name and reading the annotations of Java fields for the lazy Java scopes.
 */
public final class ClassLoadingHelpers {
    private ClassLoadingHelpers() {
    }

    /**
     * The class of the binary name ("a.b.Outer$Inner"), without running its initializer; null
     * when the loader has no such class.
     */
    public static Class a0(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The field's annotations, made into descriptors only when first read.
     */
    public static ItemCollection S(JavaResolverContext c, ReflectJavaField field) {
        return new AnnotationsIterable(c.components.storage, () -> field.annotations);
    }
}
