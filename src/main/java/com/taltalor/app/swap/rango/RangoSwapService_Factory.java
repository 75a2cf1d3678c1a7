/*
 * Dagger-style factory that builds a new RangoSwapService from a RangoOrderStore provider on each
 * get call; the create overloads accept either provider kind, and newInstance builds directly from
 * a store.
 */
package com.taltalor.app.swap.rango;

import javax.inject.Provider;

import unnamed.ByteUtils;

public final class RangoSwapService_Factory implements dagger.internal.Provider {
    private final dagger.internal.Provider orderStoreProvider;

    public RangoSwapService_Factory(dagger.internal.Provider orderStoreProvider) {
        this.orderStoreProvider = orderStoreProvider;
    }

    @Override
    public RangoSwapService get() {
        // The untyped provider's result is cast, so a provider that returns anything but a
        // RangoOrderStore fails here with ClassCastException.
        return newInstance((RangoOrderStore) orderStoreProvider.get());
    }

    /**
     * Adapts a javax Provider through ByteUtils.wrap to the dagger.internal.Provider overload.
     */
    public static RangoSwapService_Factory create(Provider<RangoOrderStore> provider) {
        return new RangoSwapService_Factory(ByteUtils.wrap(provider));
    }

    public static RangoSwapService_Factory create(dagger.internal.Provider orderStoreProvider) {
        return new RangoSwapService_Factory(orderStoreProvider);
    }

    public static RangoSwapService newInstance(RangoOrderStore orderStore) {
        return new RangoSwapService(orderStore);
    }
}
