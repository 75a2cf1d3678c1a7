package unnamed;

/**
 * Holds one Cancellable, set once at construction.
 */
public final class ProviderHolder2 {
    public final Cancellable provider;

    public ProviderHolder2(Cancellable provider) {
        this.provider = provider;
    }
}
