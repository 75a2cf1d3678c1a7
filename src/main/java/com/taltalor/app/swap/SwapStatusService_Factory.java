/*
 * Dagger provider for SwapStatusService. create() returns one shared factory, held in
 * InstanceHolder and built on first use. get() and newInstance() build a new service on every
 * call, so nothing is cached.
 */
package com.taltalor.app.swap;

import dagger.internal.Provider;


public final class SwapStatusService_Factory implements Provider {
    public static SwapStatusService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SwapStatusService newInstance() {
        return new SwapStatusService();
    }

    @Override
    public SwapStatusService get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        static final SwapStatusService_Factory INSTANCE = new SwapStatusService_Factory();

        private InstanceHolder() {
        }
    }
}
