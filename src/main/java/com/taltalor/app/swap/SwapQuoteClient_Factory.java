package com.taltalor.app.swap;

import javax.inject.Provider;

import unnamed.ProviderAdapter;
import unnamed.Provider3;
import unnamed.SocketApiClient;

/**
 * Dependency-injection factory: each get() builds a new client from the current SocketApiClient.
 */
public final class SwapQuoteClient_Factory implements Provider3<SwapQuoteClient> {

  private final Provider3<SocketApiClient> socketServiceProvider;

  public SwapQuoteClient_Factory(Provider3<SocketApiClient> socketServiceProvider) {
    this.socketServiceProvider = socketServiceProvider;
  }

  @Override
  public SwapQuoteClient get() {
    return newInstance(socketServiceProvider.get());
  }

  /**
   * Adapts a javax.inject Provider to Provider3 so either kind can feed the factory.
   */
  public static SwapQuoteClient_Factory create(Provider<SocketApiClient> provider) {
    return new SwapQuoteClient_Factory(ProviderAdapter.wrap(provider));
  }

  public static SwapQuoteClient_Factory create(
      Provider3<SocketApiClient> socketServiceProvider) {
    return new SwapQuoteClient_Factory(socketServiceProvider);
  }

  /**
   * Plain construction for callers that already hold the API client.
   */
  public static SwapQuoteClient newInstance(SocketApiClient socketService) {
    return new SwapQuoteClient(socketService);
  }
}
