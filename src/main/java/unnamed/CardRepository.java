package unnamed;

/**
 * A store that keeps nothing: mode 21 is the disk cache used when no cache directory exists, so
 * images are decoded again each time; mode 29 is the card store handed to the wallet sync view
 * model.
 */
public final class CardRepository implements DiskCacheStore {
    public final int mode;

    public CardRepository(int mode) {
        this.mode = mode;
    }
}
