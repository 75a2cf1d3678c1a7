package unnamed;

/**
 * Collects where a keyset manager keeps its keyset (context, keyset name, preferences file and
 * the store made from them) before the manager is made from it.
 */
public final class KeysetStoreBuilder {
    public Object context;
    public Object keysetName;
    public Object prefFileName;
    public Object keysetStore;
}
