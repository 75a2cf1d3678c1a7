/*
 * Iterable item collection searchable by ClassName, with an emptiness check.
 */
package unnamed;

public interface ItemCollection extends Iterable, CollectionMarker {
    boolean contains(ClassName name);
    CollectionItem find(ClassName name);
    boolean isEmpty();
}
