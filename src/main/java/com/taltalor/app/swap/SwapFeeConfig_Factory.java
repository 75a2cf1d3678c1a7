/*
 * Provider that builds a new SwapFeeConfig with default settings on each get call. create returns
 * one shared factory, held by a lazily loaded nested class.
 */
package com.taltalor.app.swap;

import dagger.internal.Provider;


public final class SwapFeeConfig_Factory implements Provider<SwapFeeConfig>
{
    public static final class InstanceHolder
    {
        static final SwapFeeConfig_Factory INSTANCE = new SwapFeeConfig_Factory();

        private InstanceHolder()
        {
        }
    }

    public static SwapFeeConfig_Factory create()
    {
        return InstanceHolder.INSTANCE;
    }

    public static SwapFeeConfig newInstance()
    {
        return new SwapFeeConfig();
    }

    @Override
    public SwapFeeConfig get()
    {
        return newInstance();
    }
}
