package unnamed;

/**
 * An annotation as found on a declaration by its qualified name.
 */
public interface AnnotationEntry extends CollectionItem {
}
