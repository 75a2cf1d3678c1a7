package unnamed;

/**
 * Holds one Cancellable, set once at construction.
 */
public final class CancellableHolder {
    public final Cancellable provider;

    public CancellableHolder(Cancellable provider) {
        this.provider = provider;
    }
}
