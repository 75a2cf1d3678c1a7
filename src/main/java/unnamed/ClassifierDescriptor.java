package unnamed;

/**
 * A declaration that sits inside another one (a class, a member, a parameter).
 */
public interface ClassifierDescriptor extends DescriptorNode {
    /**
     * The declaration this one is declared in.
     */
    DescriptorNode getContainer();
}
