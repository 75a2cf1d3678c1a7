/*
 * Dagger factory for LifiStatusService that holds a provider of LifiOrderStore and builds the
 * service from it.
 */
package com.taltalor.app.swap.lifi;

import javax.inject.Provider;

import unnamed.ByteUtils;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LifiStatusService_Factory implements dagger.internal.Provider<LifiStatusService> {
  private final dagger.internal.Provider<LifiOrderStore> orderStoreProvider;

  public LifiStatusService_Factory(dagger.internal.Provider<LifiOrderStore> orderStoreProvider) {
    this.orderStoreProvider = orderStoreProvider;
  }

  @Override
  public LifiStatusService get() {
    // Nothing is cached here: each get asks the provider for a store and returns a fresh service.
    return newInstance(orderStoreProvider.get());
  }

  public static LifiStatusService_Factory create(Provider<LifiOrderStore> orderStoreProvider) {
    // A javax.inject Provider is wrapped by ByteUtils.wrap into the dagger provider type before
    // construction.
    return new LifiStatusService_Factory(ByteUtils.wrap(orderStoreProvider));
  }

  public static LifiStatusService_Factory create(dagger.internal.Provider<LifiOrderStore> orderStoreProvider) {
    return new LifiStatusService_Factory(orderStoreProvider);
  }

  public static LifiStatusService newInstance(LifiOrderStore orderStore) {
    return new LifiStatusService(orderStore);
  }
}
