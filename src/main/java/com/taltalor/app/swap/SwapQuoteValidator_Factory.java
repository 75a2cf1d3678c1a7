/*
 * Dependency-injection factory that builds a new SwapQuoteValidator on each get(), asking its two
 * providers for the router allowlist and fee configuration at that moment. create builds the
 * factory from raw providers or from typed javax.inject providers, and newInstance constructs the
 * validator directly from ready objects.
 */
package com.taltalor.app.swap;

import dagger.internal.Provider;
import unnamed.ByteUtils;

public final class SwapQuoteValidator_Factory implements Provider
{
    private final Provider routerAllowlistProvider;
    private final Provider feeConfigProvider;

    public SwapQuoteValidator_Factory(Provider routerAllowlistProvider,
                                      Provider feeConfigProvider)
    {
        this.routerAllowlistProvider = routerAllowlistProvider;
        this.feeConfigProvider = feeConfigProvider;
    }

    @Override
    public SwapQuoteValidator get()
    {
        // The raw providers return Object, so each result is cast to the type the validator's
        // constructor expects; a provider of the wrong type fails here with ClassCastException.
        return newInstance((SwapRouterAllowlist) routerAllowlistProvider.get(),
                (SwapFeeConfig) feeConfigProvider.get());
    }

    public static SwapQuoteValidator_Factory create(Provider routerAllowlistProvider,
                                                    Provider feeConfigProvider)
    {
        return new SwapQuoteValidator_Factory(routerAllowlistProvider, feeConfigProvider);
    }

    /**
     * Adapts javax.inject providers into Provider through ByteUtils.wrap.
     */
    public static SwapQuoteValidator_Factory create
            (javax.inject.Provider<SwapRouterAllowlist> routerAllowlistProvider,
             javax.inject.Provider<SwapFeeConfig> feeConfigProvider)
    {
        return new SwapQuoteValidator_Factory(
                ByteUtils.wrap(routerAllowlistProvider),
                ByteUtils.wrap(feeConfigProvider));
    }

    public static SwapQuoteValidator newInstance(SwapRouterAllowlist routerAllowlist,
                                                 SwapFeeConfig feeConfig)
    {
        return new SwapQuoteValidator(routerAllowlist, feeConfig);
    }
}
