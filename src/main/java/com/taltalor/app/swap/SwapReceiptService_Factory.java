/*
 * Dagger provider for SwapReceiptService. create() returns one shared factory, held in
 * InstanceHolder and built on first use. get() and newInstance() build a new service on every
 * call, so no service is cached.
 */
package com.taltalor.app.swap;

import dagger.internal.Provider;


public final class SwapReceiptService_Factory implements Provider {
    public static SwapReceiptService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SwapReceiptService newInstance() {
        return new SwapReceiptService();
    }

    @Override
    public SwapReceiptService get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        static final SwapReceiptService_Factory INSTANCE = new SwapReceiptService_Factory();

        private InstanceHolder() {
        }
    }
}
