package unnamed;

/**
 * A declaration that can own others, such as a class or function that type parameters belong to.
 */
public interface DeclarationDescriptor extends DescriptorNode {
}
