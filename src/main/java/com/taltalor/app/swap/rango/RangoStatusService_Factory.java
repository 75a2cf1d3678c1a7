package com.taltalor.app.swap.rango;

import javax.inject.Provider;

import unnamed.ByteUtils;
import unnamed.Provider3;

/**
 * Builds a new RangoStatusService on every get(), using the store from the wrapped provider.
 */
public final class RangoStatusService_Factory implements Provider3 {
    private final Provider3 orderStoreProvider;

    public RangoStatusService_Factory(Provider3 orderStoreProvider) {
        this.orderStoreProvider = orderStoreProvider;
    }

    @Override
    public RangoStatusService get() {
        return newInstance((RangoOrderStore) orderStoreProvider.get());
    }

    /**
     * Adapts a javax Provider through ByteUtils.wrap to the Provider3 overload.
     */
    public static RangoStatusService_Factory create(Provider<RangoOrderStore> provider) {
        return create(ByteUtils.wrap(provider));
    }

    public static RangoStatusService_Factory create(Provider3 orderStoreProvider) {
        return new RangoStatusService_Factory(orderStoreProvider);
    }

    public static RangoStatusService newInstance(RangoOrderStore orderStore) {
        return new RangoStatusService(orderStore);
    }
}
