package com.taltalor.app.entity;

/** A data bag describing a well-known fungible token on a well-known network. */
public final class PopularToken
{
    public final long        chainId;
    public final String networkName;
    public final String symbol;
    public final String name;
    public final String address;
    /**
     * The same symbol can carry different decimals per network, e.g. USDT is 18 on BNB Chain but 6
     * on Ethereum.
     */
    public final int    decimals;

    public PopularToken(long chainId, String networkName, String symbol, String name,
                        String address, int decimals)
    {
        this.chainId     = chainId;
        this.networkName = networkName;
        this.symbol      = symbol;
        this.name        = name;
        this.address     = address;
        this.decimals    = decimals;
    }
}
