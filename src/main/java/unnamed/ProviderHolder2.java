package unnamed;

/**
 * Holds one ValueProvider, set once at construction.
 */
public final class ProviderHolder2 {
    public final ValueProvider provider;

    public ProviderHolder2(ValueProvider provider) {
        this.provider = provider;
    }
}
