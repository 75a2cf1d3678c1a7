package unnamed;

/**
 * Visits declarations by kind; a declaration's accept calls the visit method for its own kind.
 */
public interface DeclarationDescriptorVisitor {
}
