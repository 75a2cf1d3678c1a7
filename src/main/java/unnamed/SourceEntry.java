package unnamed;

/**
 * The view of a package in a module, as resolveEntry gives it for a package name.
 */
public interface SourceEntry extends DescriptorNode {
}
