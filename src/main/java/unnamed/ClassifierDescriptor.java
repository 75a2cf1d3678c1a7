package unnamed;

/**
 * A declaration that sits inside another one (a class, a member, a parameter).
 */
public interface ClassifierDescriptor extends DescriptorNode {
}
