package com.taltalor.app.entity;

/**
 * Names a token contract (address and chain) whose TokenScript definition applies or is removed.
 */
public class ContractLocator
{
    public final String address;
    public final long chainId;

    public ContractLocator(String address, long chainId)
    {
        this.address = address;
        this.chainId = chainId;
    }
}
