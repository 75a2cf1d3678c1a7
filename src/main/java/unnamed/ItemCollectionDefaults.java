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
}
