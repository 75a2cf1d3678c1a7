package unnamed;

/**
 * A declaration that a type can be built from: a class, a type alias or a type parameter. A scope
 * returns one when asked for a name.
 */
public interface ClassifierDeclaration extends DescriptorNode {
}
