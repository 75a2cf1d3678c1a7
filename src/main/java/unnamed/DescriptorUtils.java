package unnamed;

/**
 * Descriptor helpers the class scopes use.
 */
public final class DescriptorUtils {
    private DescriptorUtils() {
    }

    /**
     * The id of a class: package and name for a top-level class, the outer class's id plus the
     * name for a nested one; null when the class sits anywhere else (inside a function, say).
     */
    public static NestedClassId f(ClassDescriptor descriptor) {
        DeclarationTreeNode container = descriptor.g_2();
        if (container instanceof JavaPackageFragment) {
            return new NestedClassId(((JavaPackageFragment) container).Z, descriptor.getName());
        }
        if (container instanceof ClassDescriptor) {
            NestedClassId outer = f((ClassDescriptor) container);
            return outer == null ? null : outer.d(descriptor.getName());
        }
        return null;
    }
}
