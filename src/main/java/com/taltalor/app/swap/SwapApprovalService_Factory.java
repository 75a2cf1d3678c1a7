/*
 * Dagger provider for SwapApprovalService. create returns one shared factory, held lazily in
 * InstanceHolder, while get and newInstance build a new service on every call because the
 * constructor takes no dependencies.
 */
package com.taltalor.app.swap;

import dagger.internal.Provider;


public final class SwapApprovalService_Factory implements Provider<SwapApprovalService> {

    public static final class InstanceHolder {
        static final SwapApprovalService_Factory INSTANCE = new SwapApprovalService_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public SwapApprovalService get() {
        return newInstance();
    }

    public static SwapApprovalService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SwapApprovalService newInstance() {
        return new SwapApprovalService();
    }
}
