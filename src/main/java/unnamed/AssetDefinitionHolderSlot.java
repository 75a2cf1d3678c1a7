package unnamed;

public final class AssetDefinitionHolderSlot {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Not final, so it stays null until some code assigns it.
     */
    static AssetDefinitionHolder instance;
}
