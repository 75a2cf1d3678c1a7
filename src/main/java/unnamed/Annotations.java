package unnamed;

/**
 * The annotations on a declaration, looked up by qualified name.
 */
public interface Annotations extends ItemCollection {
}
