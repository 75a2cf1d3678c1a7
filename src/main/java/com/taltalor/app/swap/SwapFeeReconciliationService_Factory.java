/*
 * Dagger factory for the reconciliation service: create returns one shared factory held lazily in
 * InstanceHolder, while get and newInstance construct a new service on each call.
 */
package com.taltalor.app.swap;

import dagger.internal.Factory;

public final class SwapFeeReconciliationService_Factory implements Factory<SwapFeeReconciliationService> {
  @Override
  public SwapFeeReconciliationService get() {
    return newInstance();
  }

  public static SwapFeeReconciliationService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwapFeeReconciliationService newInstance() {
    return new SwapFeeReconciliationService();
  }

  public static final class InstanceHolder {
    static final SwapFeeReconciliationService_Factory INSTANCE = new SwapFeeReconciliationService_Factory();

    private InstanceHolder() {
    }
  }
}
