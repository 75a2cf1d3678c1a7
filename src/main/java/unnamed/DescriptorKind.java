package unnamed;

/**
 * The built-in types of a module (Any, the primitives), which every type constructor in the module
 * shares.
 */
public interface DescriptorKind {
    AnnotatedType anyType();

    AnnotatedType primitiveType(PrimitiveTypeEnum type);
}
