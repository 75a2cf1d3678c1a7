/*
 * Dagger-style factory that builds a SwapPermit2Service from a provider of SwapApprovalService.
 * The create overloads accept either a javax.inject or a dagger.internal provider, and newInstance
 * constructs the service directly.
 */
package com.taltalor.app.swap;

import javax.inject.Provider;

import unnamed.ByteUtils;

public final class SwapPermit2Service_Factory implements dagger.internal.Provider<SwapPermit2Service> {

  private final dagger.internal.Provider<SwapApprovalService> approvalServiceProvider;

  public SwapPermit2Service_Factory(dagger.internal.Provider<SwapApprovalService> approvalServiceProvider) {
    this.approvalServiceProvider = approvalServiceProvider;
  }

  @Override
  public SwapPermit2Service get() {
    // Asks the provider again and builds a new service on every call; this factory keeps no
    // instance.
    return newInstance(approvalServiceProvider.get());
  }

  /**
   * Adapts a javax.inject Provider to dagger.internal.Provider so either kind can feed the factory.
   */
  public static SwapPermit2Service_Factory create(Provider<SwapApprovalService> provider) {
    return new SwapPermit2Service_Factory(ByteUtils.wrap(provider));
  }

  public static SwapPermit2Service_Factory create(
      dagger.internal.Provider<SwapApprovalService> approvalServiceProvider) {
    return new SwapPermit2Service_Factory(approvalServiceProvider);
  }

  /**
   * Plain constructor call, usable without any provider.
   */
  public static SwapPermit2Service newInstance(SwapApprovalService approvalService) {
    return new SwapPermit2Service(approvalService);
  }
}
