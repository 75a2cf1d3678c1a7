/*
 * Dagger provider for SwapSimulationService. create() returns one shared factory, held in
 * InstanceHolder and built on first use. get() and newInstance() build a new service on every
 * call, so nothing is cached.
 */
package com.taltalor.app.swap;

import dagger.internal.Provider;


public final class SwapSimulationService_Factory implements Provider {
    public static SwapSimulationService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SwapSimulationService newInstance() {
        return new SwapSimulationService();
    }

    @Override
    public SwapSimulationService get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        static final SwapSimulationService_Factory INSTANCE = new SwapSimulationService_Factory();

        private InstanceHolder() {
        }
    }
}
