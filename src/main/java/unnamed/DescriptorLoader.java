package unnamed;

/**
 * Makes descriptors for the members of a compiled Kotlin class or package from their metadata
 * records, so reflection can find a member by the JVM signature it was compiled to.
 */
public interface DescriptorLoader {
    DescriptorNode loadProperty(PropertyProto proto);

    DescriptorNode loadFunction(FunctionProto proto);
}
