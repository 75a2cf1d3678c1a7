package unnamed;

/**
 * Extra data carried by a type besides its constructor, arguments and nullability (annotations
 * among them). Two types that differ only here are still equal.
 */
public interface TypeAttributes {
}
