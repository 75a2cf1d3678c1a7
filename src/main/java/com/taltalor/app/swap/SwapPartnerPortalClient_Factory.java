/*
 * Supplies SwapPartnerPortalClient for Dagger. create returns the one factory held in
 * InstanceHolder, and each get builds a new client that takes no dependencies.
 */
package com.taltalor.app.swap;

import dagger.internal.Provider;


public final class SwapPartnerPortalClient_Factory implements Provider<SwapPartnerPortalClient> {
  @Override
  public SwapPartnerPortalClient get() {
    return newInstance();
  }

  public static SwapPartnerPortalClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwapPartnerPortalClient newInstance() {
    return new SwapPartnerPortalClient();
  }

  /**
   * The holder class creates INSTANCE only when create first touches it.
   */
  public static final class InstanceHolder {
    static final SwapPartnerPortalClient_Factory INSTANCE = new SwapPartnerPortalClient_Factory();

    private InstanceHolder() {}
  }
}
