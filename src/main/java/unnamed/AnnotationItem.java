package unnamed;

/**
 * An annotation held in a lazily built annotation list.
 */
public interface AnnotationItem extends CollectionItem {
}
