package com.taltalor.app.entity.lifi;

/**
 * A chain the swap provider supports, with its Permit2 contract and proxy (empty when it has none)
 * and its wallet_addEthereumChain description.
 */
public class Chain
{
    public long id;
    public String name;
    public String permit2;
    public String permit2Proxy;
    public Metamask metamask;

    public static class Metamask
    {
        public String chainName;
    }
}
