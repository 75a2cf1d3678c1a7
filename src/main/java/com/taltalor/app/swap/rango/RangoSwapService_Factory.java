package com.taltalor.app.swap.rango;

import javax.inject.Provider;

import unnamed.ByteUtils;
import unnamed.Provider3;

/**
 * Builds a new RangoSwapService on every get(), using the store from the wrapped provider.
 */
public final class RangoSwapService_Factory implements Provider3 {
    private final Provider3 orderStoreProvider;

    public RangoSwapService_Factory(Provider3 orderStoreProvider) {
        this.orderStoreProvider = orderStoreProvider;
    }

    @Override
    public RangoSwapService get() {
        return newInstance((RangoOrderStore) orderStoreProvider.get());
    }

    /**
     * Adapts a javax Provider through ByteUtils.wrap to the Provider3 overload.
     */
    public static RangoSwapService_Factory create(Provider<RangoOrderStore> provider) {
        return create(ByteUtils.wrap(provider));
    }

    public static RangoSwapService_Factory create(Provider3 orderStoreProvider) {
        return new RangoSwapService_Factory(orderStoreProvider);
    }

    public static RangoSwapService newInstance(RangoOrderStore orderStore) {
        return new RangoSwapService(orderStore);
    }
}
