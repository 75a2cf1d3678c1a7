package com.taltalor.app.swap;

import javax.inject.Provider;

import unnamed.ProviderAdapter;
import unnamed.Provider3;

/**
 * Dependency-injection factory: each get() builds a new service from the current
 * SwapApprovalService.
 */
public final class SwapPermit2Service_Factory implements Provider3<SwapPermit2Service> {

  private final Provider3<SwapApprovalService> approvalServiceProvider;

  public SwapPermit2Service_Factory(Provider3<SwapApprovalService> approvalServiceProvider) {
    this.approvalServiceProvider = approvalServiceProvider;
  }

  @Override
  public SwapPermit2Service get() {
    return newInstance(approvalServiceProvider.get());
  }

  /**
   * Adapts a javax.inject Provider to Provider3 so either kind can feed the factory.
   */
  public static SwapPermit2Service_Factory create(Provider<SwapApprovalService> provider) {
    return new SwapPermit2Service_Factory(ProviderAdapter.wrap(provider));
  }

  public static SwapPermit2Service_Factory create(
      Provider3<SwapApprovalService> approvalServiceProvider) {
    return new SwapPermit2Service_Factory(approvalServiceProvider);
  }

  /**
   * Plain construction for callers that already hold the approval service.
   */
  public static SwapPermit2Service newInstance(SwapApprovalService approvalService) {
    return new SwapPermit2Service(approvalService);
  }
}
