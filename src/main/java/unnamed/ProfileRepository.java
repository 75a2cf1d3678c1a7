package unnamed;

/**
 * The wallet profile data (stored assets) a view model reads, over the app-wide asset store.
 */
public final class ProfileRepository {
    public final AssetStore assetStore;

    public ProfileRepository(AssetStore assetStore) {
        this.assetStore = assetStore;
    }
}
