package unnamed;

/**
 * Behaviour shared by every ItemCollection that needs no faster form of its own.
 */
public final class ItemCollectionDefaults {
    private ItemCollectionDefaults() {
    }

    /**
     * A name is held when find returns an entry for it.
     */
    public static boolean contains(ItemCollection collection, ClassName name) {
        Intrinsics.checkNotNullParameter(name, "fqName");
        return collection.find(name) != null;
    }

    /**
     * The first annotation of the collection whose class has this name, or null.
     */
    public static CollectionItem find(ItemCollection collection, ClassName name) {
        Intrinsics.checkNotNullParameter(name, "fqName");
        for (Object item : collection) {
            if (item instanceof AnnotationModel && name.equals(((AnnotationModel) item).getFqName())) {
                return (CollectionItem) item;
            }
        }
        return null;
    }
}
