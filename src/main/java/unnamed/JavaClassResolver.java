package unnamed;

/**
 * Finds the descriptor of a top-level Java class in one package, given its short name.
 */
public interface JavaClassResolver {
    ClassDescriptorBase resolveClass(UnderlyingName name, JavaClassRef javaClass);
}
