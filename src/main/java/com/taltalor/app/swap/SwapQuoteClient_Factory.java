/*
 * Dagger-style factory that builds a SwapQuoteClient from a provider of SocketApiClient. The
 * create overloads accept a javax.inject or a dagger.internal provider, and newInstance skips
 * providers entirely.
 */
package com.taltalor.app.swap;

import javax.inject.Provider;

import unnamed.ByteUtils;
import unnamed.SocketApiClient;

public final class SwapQuoteClient_Factory implements dagger.internal.Provider<SwapQuoteClient> {

  private final dagger.internal.Provider<SocketApiClient> socketServiceProvider;

  public SwapQuoteClient_Factory(dagger.internal.Provider<SocketApiClient> socketServiceProvider) {
    this.socketServiceProvider = socketServiceProvider;
  }

  @Override
  public SwapQuoteClient get() {
    // Asks the provider again and constructs a new client on every call, with no caching in this
    // factory.
    return newInstance(socketServiceProvider.get());
  }

  /**
   * Adapts a javax.inject Provider to dagger.internal.Provider so either kind can feed the factory.
   */
  public static SwapQuoteClient_Factory create(Provider<SocketApiClient> provider) {
    return new SwapQuoteClient_Factory(ByteUtils.wrap(provider));
  }

  public static SwapQuoteClient_Factory create(
      dagger.internal.Provider<SocketApiClient> socketServiceProvider) {
    return new SwapQuoteClient_Factory(socketServiceProvider);
  }

  /**
   * Direct constructor call, for code that already holds a SocketApiClient.
   */
  public static SwapQuoteClient newInstance(SocketApiClient socketService) {
    return new SwapQuoteClient(socketService);
  }
}
