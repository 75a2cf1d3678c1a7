package unnamed;

/**
 * The fetcher that can load one model, and the key its data is cached under.
 */
public final class LoadEntry {
    public final DigestKey sourceKey;
    public final Fetcher fetcher;

    public LoadEntry(DigestKey sourceKey, Fetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
