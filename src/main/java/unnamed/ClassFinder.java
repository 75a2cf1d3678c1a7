package unnamed;

/**
 * Finds the descriptor of a Java class, so Kotlin-side lookups can reach classes that have no
 * Kotlin metadata.
 */
public interface ClassFinder {
    /** The class's descriptor, or null when it (or an outer class) does not resolve. */
    ClassDescriptorBase resolveClassDescriptor(JavaClassRef javaClass);
}
