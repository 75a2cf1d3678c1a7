package com.taltalor.app.swap;

import android.content.Context;

import javax.inject.Provider;

import unnamed.ByteUtils;
import unnamed.Provider3;

/**
 * Builds a new SwapOrderStore on every get call. The store takes its Context from the given
 * provider.
 */
public final class SwapOrderStore_Factory implements Provider3<SwapOrderStore> {
  private final Provider3 contextProvider;

  public SwapOrderStore_Factory(Provider3 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SwapOrderStore get() {
    return newInstance((Context) contextProvider.get());
  }

  public static SwapOrderStore_Factory create(Provider3 contextProvider) {
    return new SwapOrderStore_Factory(contextProvider);
  }

  /**
   * Adapts a javax Provider to the Provider3 type the constructor takes.
   */
  public static SwapOrderStore_Factory create(Provider<Context> contextProvider) {
    return new SwapOrderStore_Factory(ByteUtils.asProvider3(contextProvider));
  }

  public static SwapOrderStore newInstance(Context context) {
    return new SwapOrderStore(context);
  }
}
