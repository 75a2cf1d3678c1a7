package unnamed;

/**
 * Where a classifier sits in the declaration tree: whether it is local to a function body, and the
 * dotted name it is reached by from the top.
 */
public final class ClassifierChecks {
    private ClassifierChecks() {
    }

    /**
     * A classifier is local when a function or property stands somewhere above it, since such a
     * classifier cannot be named from outside that body.
     */
    public static boolean isLocalClassifier(ClassifierDescriptor descriptor) {
        DescriptorNode current = descriptor;
        while (current instanceof ClassifierDescriptor) {
            DescriptorNode container = ((ClassifierDescriptor) current).getContainer();
            if (container instanceof FunctionDescriptor || container instanceof PropertyDescriptor) {
                return true;
            }
            current = container;
        }
        return false;
    }

    /**
     * The names from the top of the tree down to the classifier, joined by dots. The module at the
     * top (the node without a container) gives no segment.
     */
    public static ClassName getQualifiedName(ClassifierDescriptor descriptor) {
        StringBuilder name = new StringBuilder(simpleName(descriptor));
        DescriptorNode container = descriptor.getContainer();
        while (container instanceof ClassifierDescriptor && ((ClassifierDescriptor) container).getContainer() != null) {
            name.insert(0, '.').insert(0, simpleName(container));
            container = ((ClassifierDescriptor) container).getContainer();
        }
        return new ClassName(name.toString());
    }

    /**
     * Error classes and type parameters carry their names; other declarations print as their
     * name.
     */
    private static String simpleName(DescriptorNode node) {
        if (node instanceof ErrorClass) {
            return ((ErrorClass) node).name.asString();
        }
        if (node instanceof TypeParam) {
            return ((TypeParam) node).getName().asString();
        }
        return String.valueOf(node);
    }
}
