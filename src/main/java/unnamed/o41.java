package unnamed;

/**
 * Descriptor helpers the class scopes use.
 */
public final class o41 {
    private o41() {
    }

    /**
     * The id of a class: package and name for a top-level class, the outer class's id plus the
     * name for a nested one; null when the class sits anywhere else (inside a function, say).
     */
    public static th0 f(nh0 descriptor) {
        DeclarationTreeNode container = descriptor.g_2();
        if (container instanceof rz3) {
            return new th0(((rz3) container).Z, descriptor.getName());
        }
        if (container instanceof nh0) {
            th0 outer = f((nh0) container);
            return outer == null ? null : outer.d(descriptor.getName());
        }
        return null;
    }
}
