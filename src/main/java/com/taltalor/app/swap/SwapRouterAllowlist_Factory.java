/*
 * Dagger provider for SwapRouterAllowlist. create() returns one shared factory, held in
 * InstanceHolder and built on first use. get() and newInstance() build a new allowlist on every
 * call, so nothing is cached.
 */
package com.taltalor.app.swap;

import dagger.internal.Provider;


public final class SwapRouterAllowlist_Factory implements Provider {
    public static SwapRouterAllowlist_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SwapRouterAllowlist newInstance() {
        return new SwapRouterAllowlist();
    }

    @Override
    public SwapRouterAllowlist get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        static final SwapRouterAllowlist_Factory INSTANCE = new SwapRouterAllowlist_Factory();

        private InstanceHolder() {
        }
    }
}
