package com.taltalor.app.swap;

import javax.inject.Provider;

import unnamed.ByteUtils;
import unnamed.Provider3;

/**
 * Builds SwapOrderRecoveryService from three providers; get resolves each provider and returns a
 * new service on every call.
 */
public final class SwapOrderRecoveryService_Factory implements Provider3<SwapOrderRecoveryService> {
  private final Provider3<SwapReceiptService> receiptServiceProvider;

  private final Provider3<SwapStatusService> statusServiceProvider;

  private final Provider3<SwapOrderStore> orderStoreProvider;

  public SwapOrderRecoveryService_Factory(Provider3<SwapReceiptService> receiptServiceProvider,
      Provider3<SwapStatusService> statusServiceProvider,
      Provider3<SwapOrderStore> orderStoreProvider) {
    this.receiptServiceProvider = receiptServiceProvider;
    this.statusServiceProvider = statusServiceProvider;
    this.orderStoreProvider = orderStoreProvider;
  }

  @Override
  public SwapOrderRecoveryService get() {
    return newInstance(
        receiptServiceProvider.get(), statusServiceProvider.get(), orderStoreProvider.get());
  }

  public static SwapOrderRecoveryService_Factory create(
      Provider<SwapReceiptService> receiptServiceProvider,
      Provider<SwapStatusService> statusServiceProvider,
      Provider<SwapOrderStore> orderStoreProvider) {
    // javax.inject providers are adapted with ByteUtils.wrap so both create overloads store the
    // same provider type.
    return new SwapOrderRecoveryService_Factory(ByteUtils.wrap(receiptServiceProvider),
        ByteUtils.wrap(statusServiceProvider), ByteUtils.wrap(orderStoreProvider));
  }

  public static SwapOrderRecoveryService_Factory create(
      Provider3<SwapReceiptService> receiptServiceProvider,
      Provider3<SwapStatusService> statusServiceProvider,
      Provider3<SwapOrderStore> orderStoreProvider) {
    return new SwapOrderRecoveryService_Factory(
        receiptServiceProvider, statusServiceProvider, orderStoreProvider);
  }

  /**
   * Constructs the service directly from ready instances, bypassing the providers.
   */
  public static SwapOrderRecoveryService newInstance(
      SwapReceiptService receiptService, SwapStatusService statusService, SwapOrderStore orderStore) {
    return new SwapOrderRecoveryService(receiptService, statusService, orderStore);
  }
}
