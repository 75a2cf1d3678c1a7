package unnamed;

/**
 * A classifier with its type constructor and the type that uses its own parameters as arguments.
 */
public interface ClassifierNode extends ClassifierDeclaration {
    DescriptorSource getTypeConstructor();

    UnderlyingTypeRef getDefaultType();
}
