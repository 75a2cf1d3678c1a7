package com.taltalor.app.entity;

import com.taltalor.app.entity.tokens.TokenInfo;

import java.util.Collections;
import java.util.List;

/**
 * Build-time customisation of the wallet: tokens that are always shown and cannot be hidden,
 * chains the wallet is limited to, and whether the EIP-681 payment request is offered on the
 * receive screen. This build locks nothing and shows everything.
 */
public final class CustomViewSettings
{
    private static final List<TokenInfo> LOCKED_TOKENS = Collections.emptyList();
    private static final List<Long> LOCKED_CHAINS = Collections.emptyList();

    private CustomViewSettings()
    {
    }

    public static List<TokenInfo> getLockedTokens()
    {
        return LOCKED_TOKENS;
    }

    /** Empty when all chains are allowed. */
    public static List<Long> getLockedChains()
    {
        return LOCKED_CHAINS;
    }

    public static boolean hideEIP681()
    {
        return false;
    }
}
