/*
 * Builds SwapOrderRecoveryService instances from providers of its three dependencies. get resolves
 * each provider on every call and passes the results to newInstance, which is the single
 * construction point. One create overload takes javax.inject providers and converts each one with
 * ByteUtils.wrap into the dagger.internal.Provider type the constructor requires. The other create
 * overload passes its dagger providers straight through.
 */
package com.taltalor.app.swap;

import javax.inject.Provider;

import unnamed.ByteUtils;

public final class SwapOrderRecoveryService_Factory implements dagger.internal.Provider<SwapOrderRecoveryService> {
  private final dagger.internal.Provider<SwapReceiptService> receiptServiceProvider;

  private final dagger.internal.Provider<SwapStatusService> statusServiceProvider;

  private final dagger.internal.Provider<SwapOrderStore> orderStoreProvider;

  public SwapOrderRecoveryService_Factory(dagger.internal.Provider<SwapReceiptService> receiptServiceProvider,
      dagger.internal.Provider<SwapStatusService> statusServiceProvider,
      dagger.internal.Provider<SwapOrderStore> orderStoreProvider) {
    this.receiptServiceProvider = receiptServiceProvider;
    this.statusServiceProvider = statusServiceProvider;
    this.orderStoreProvider = orderStoreProvider;
  }

  @Override
  public SwapOrderRecoveryService get() {
    // Each call constructs a new service, with dependencies scoped however their own providers
    // scope them.
    return newInstance(
        receiptServiceProvider.get(), statusServiceProvider.get(), orderStoreProvider.get());
  }

  public static SwapOrderRecoveryService_Factory create(
      Provider<SwapReceiptService> receiptServiceProvider,
      Provider<SwapStatusService> statusServiceProvider,
      Provider<SwapOrderStore> orderStoreProvider) {
    // The wrap calls must return dagger.internal.Provider, because that is the only type the
    // constructor accepts.
    return new SwapOrderRecoveryService_Factory(ByteUtils.wrap(receiptServiceProvider),
        ByteUtils.wrap(statusServiceProvider), ByteUtils.wrap(orderStoreProvider));
  }

  public static SwapOrderRecoveryService_Factory create(
      dagger.internal.Provider<SwapReceiptService> receiptServiceProvider,
      dagger.internal.Provider<SwapStatusService> statusServiceProvider,
      dagger.internal.Provider<SwapOrderStore> orderStoreProvider) {
    return new SwapOrderRecoveryService_Factory(
        receiptServiceProvider, statusServiceProvider, orderStoreProvider);
  }

  public static SwapOrderRecoveryService newInstance(
      SwapReceiptService receiptService, SwapStatusService statusService, SwapOrderStore orderStore) {
    return new SwapOrderRecoveryService(receiptService, statusService, orderStore);
  }
}
