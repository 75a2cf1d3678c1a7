/*
 * Dagger-style provider for SwapTransactionService. Each get() asks the held provider for a
 * SwapApprovalService and constructs a new service from it, so every call yields a separate
 * instance.
 */
package com.taltalor.app.swap;

import javax.inject.Provider;

import unnamed.InstanceProvider;
import unnamed.ByteUtils;

public final class SwapTransactionService_Factory implements InstanceProvider<SwapTransactionService> {
  private final InstanceProvider<SwapApprovalService> approvalServiceProvider;

  public SwapTransactionService_Factory(InstanceProvider<SwapApprovalService> approvalServiceProvider) {
    this.approvalServiceProvider = approvalServiceProvider;
  }

  @Override
  public SwapTransactionService get() {
    return newInstance(approvalServiceProvider.get());
  }

  /**
   * Accepts a javax.inject Provider by wrapping it through ByteUtils. It then delegates to
   * the InstanceProvider overload.
   */
  public static SwapTransactionService_Factory create(
      Provider<SwapApprovalService> approvalServiceProvider) {
    return create(ByteUtils.wrap(approvalServiceProvider));
  }

  /**
   * Only stores the provider; nothing is resolved until get() runs.
   */
  public static SwapTransactionService_Factory create(
      InstanceProvider<SwapApprovalService> approvalServiceProvider) {
    return new SwapTransactionService_Factory(approvalServiceProvider);
  }

  /**
   * Builds the service directly from a ready SwapApprovalService, with no provider involved.
   */
  public static SwapTransactionService newInstance(SwapApprovalService approvalService) {
    return new SwapTransactionService(approvalService);
  }
}
