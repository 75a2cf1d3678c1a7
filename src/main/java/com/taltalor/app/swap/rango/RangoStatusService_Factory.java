/*
 * Dagger-style factory that builds a RangoStatusService from a provider of its RangoOrderStore.
 * get asks the provider again and constructs a new service on every call. The create overloads
 * accept either provider kind, and newInstance builds directly from a store.
 */
package com.taltalor.app.swap.rango;

import javax.inject.Provider;

import unnamed.ByteUtils;

public final class RangoStatusService_Factory implements dagger.internal.Provider {
    private final dagger.internal.Provider orderStoreProvider;

    public RangoStatusService_Factory(dagger.internal.Provider orderStoreProvider) {
        this.orderStoreProvider = orderStoreProvider;
    }

    @Override
    public RangoStatusService get() {
        // The provider is untyped, so its result is cast; a provider that returns anything other
        // than a RangoOrderStore fails here with ClassCastException.
        return newInstance((RangoOrderStore) orderStoreProvider.get());
    }

    /**
     * Adapts a javax Provider through ByteUtils.wrap to the dagger.internal.Provider overload.
     */
    public static RangoStatusService_Factory create(Provider<RangoOrderStore> provider) {
        return new RangoStatusService_Factory(ByteUtils.wrap(provider));
    }

    public static RangoStatusService_Factory create(dagger.internal.Provider orderStoreProvider) {
        return new RangoStatusService_Factory(orderStoreProvider);
    }

    public static RangoStatusService newInstance(RangoOrderStore orderStore) {
        return new RangoStatusService(orderStore);
    }
}
