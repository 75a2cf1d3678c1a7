package com.taltalor.token.entity;

import java.util.Locale;

/**
 * A token contract on one chain.
 */
public class ContractAddress
{
    public final long chainId;
    public final String address;

    public ContractAddress(long chainId, String address)
    {
        this.chainId = chainId;
        this.address = address;
    }

    /** Key of the contract's token row: lower-case address, "-", chain id. */
    public String getAddressKey()
    {
        return (address == null ? "" : address.toLowerCase(Locale.ROOT)) + "-" + chainId;
    }
}
