package unnamed;

/**
 * An entry found in an ItemCollection by its qualified name.
 */
public interface CollectionItem {
}
