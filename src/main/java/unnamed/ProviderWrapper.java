package unnamed;

import javax.inject.Provider;

/**
 * Adapts a javax.inject Provider to Provider3; get() delegates without change.
 */
public final class ProviderWrapper implements Provider3 {
    public final Provider provider;

    public ProviderWrapper(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
