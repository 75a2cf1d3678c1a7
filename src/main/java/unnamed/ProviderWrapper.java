package unnamed;

import javax.inject.Provider;

/**
 * Adapts a javax.inject Provider to dagger.internal.Provider; get() delegates without change.
 */
public final class ProviderWrapper implements dagger.internal.Provider {
    public final Provider provider;

    public ProviderWrapper(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
