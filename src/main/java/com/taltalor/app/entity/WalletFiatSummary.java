package com.taltalor.app.entity;

/**
 * The wallet's value in the user's currency, split by chain family, as the home header's detail
 * dialog shows it, and how many holdings had no price.
 */
public class WalletFiatSummary
{
    public double evmCurrent;
    public double tronLocal;
    public double solanaLocal;
    public int unpricedAssets;
    /** When the multi-chain part was last refreshed (milliseconds), 0 before the first one. */
    public long multichainUpdatedAt;
}
