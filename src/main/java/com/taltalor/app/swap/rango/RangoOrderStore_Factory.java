/*
 * Dependency-injection factory that builds a RangoOrderStore from a provided Context. get reads
 * the context provider on every call and returns a new store each time. The create overload taking
 * a javax Provider first passes it through ByteUtils.wrap, while the other uses the given provider
 * directly.
 */
package com.taltalor.app.swap.rango;

import android.content.Context;

import javax.inject.Provider;

import unnamed.ByteUtils;

public final class RangoOrderStore_Factory implements dagger.internal.Provider {
  private final dagger.internal.Provider contextProvider;

  public RangoOrderStore_Factory(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RangoOrderStore get() {
    return newInstance((Context) contextProvider.get());
  }

  public static RangoOrderStore_Factory create(Provider<Context> contextProvider) {
    return new RangoOrderStore_Factory(ByteUtils.wrap(contextProvider));
  }

  public static RangoOrderStore_Factory create(dagger.internal.Provider contextProvider) {
    return new RangoOrderStore_Factory(contextProvider);
  }

  public static RangoOrderStore newInstance(Context context) {
    return new RangoOrderStore(context);
  }
}
