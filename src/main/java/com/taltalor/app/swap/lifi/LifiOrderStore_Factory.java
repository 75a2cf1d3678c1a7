/*
 * Dagger factory that builds LifiOrderStore instances from a Context provider. get calls
 * newInstance every time, so each request gets a new store that reads the same preferences file.
 * The javax.inject overload passes its provider through ByteUtils.wrap before delegating to the
 * other constructor path.
 */
package com.taltalor.app.swap.lifi;

import android.content.Context;

import javax.inject.Provider;

import unnamed.ByteUtils;

public final class LifiOrderStore_Factory implements dagger.internal.Provider<LifiOrderStore> {
  private final dagger.internal.Provider<Context> contextProvider;

  public LifiOrderStore_Factory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LifiOrderStore get() {
    return newInstance(contextProvider.get());
  }

  public static LifiOrderStore_Factory create(dagger.internal.Provider<Context> contextProvider) {
    return new LifiOrderStore_Factory(contextProvider);
  }

  public static LifiOrderStore_Factory create(Provider<Context> contextProvider) {
    return new LifiOrderStore_Factory(ByteUtils.wrap(contextProvider));
  }

  public static LifiOrderStore newInstance(Context context) {
    return new LifiOrderStore(context);
  }
}
