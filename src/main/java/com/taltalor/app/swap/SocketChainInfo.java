/*
 * Immutable record of one chain and its native currency. A null name, symbol or address is stored
 * as an empty string, and decimals are kept exactly as given.
 */
package com.taltalor.app.swap;

public final class SocketChainInfo
{
    public final long chainId;
    public final String name;
    public final String nativeSymbol;
    public final long nativeDecimals;
    public final String nativeAddress;

    public SocketChainInfo(long chainId, String name, String nativeSymbol, long nativeDecimals, String nativeAddress)
    {
        this.chainId = chainId;
        this.name = name == null ? "" : name;
        this.nativeSymbol = nativeSymbol == null ? "" : nativeSymbol;
        this.nativeDecimals = nativeDecimals;
        this.nativeAddress = nativeAddress == null ? "" : nativeAddress;
    }
}
