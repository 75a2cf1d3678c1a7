package unnamed;

/**
 * The shared services of one loading context; callers reach the entry loader through it.
 */
public final class FontAssetManager {
    public final Repository repository;

    public FontAssetManager(Repository repository) {
        this.repository = repository;
    }
}
