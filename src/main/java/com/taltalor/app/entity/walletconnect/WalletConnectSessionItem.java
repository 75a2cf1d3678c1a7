package com.taltalor.app.entity.walletconnect;

/**
 * One dapp connection as the session list shows it: the dapp's name, site and icon, the session
 * id to disconnect it by, its chain and when it expires (milliseconds).
 */
public class WalletConnectSessionItem
{
    public String name = "";
    public String url = "";
    public String icon;
    public String sessionId;
    public long chainId;
    public long expiryTime;
}
