package unnamed;

/**
 * A class as the lazily loaded descriptors see it: its name and the declaration it is declared
 * in (a package fragment for a top-level class, the outer class for a nested one).
 */
public interface ClassDescriptor extends DeclarationTreeNode {
    UnderlyingName getName();
}
