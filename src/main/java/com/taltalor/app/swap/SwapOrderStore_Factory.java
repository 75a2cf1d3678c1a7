/*
 * Builds SwapOrderStore for Dagger. It reads the Context from the stored provider on each get
 * call, so every call constructs a new store. The two create overloads accept either provider
 * type, and the javax one is converted before it is stored.
 */
package com.taltalor.app.swap;

import android.content.Context;

import javax.inject.Provider;

import unnamed.ByteUtils;

public final class SwapOrderStore_Factory implements dagger.internal.Provider<SwapOrderStore> {
  private final dagger.internal.Provider contextProvider;

  public SwapOrderStore_Factory(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SwapOrderStore get() {
    // The provider is raw, so its value is cast to Context here.
    return newInstance((Context) contextProvider.get());
  }

  public static SwapOrderStore_Factory create(dagger.internal.Provider contextProvider) {
    return new SwapOrderStore_Factory(contextProvider);
  }

  /**
   * Adapts a javax Provider to the dagger.internal.Provider type the constructor takes.
   */
  public static SwapOrderStore_Factory create(Provider<Context> contextProvider) {
    return new SwapOrderStore_Factory(ByteUtils.asProvider3(contextProvider));
  }

  public static SwapOrderStore newInstance(Context context) {
    return new SwapOrderStore(context);
  }
}
