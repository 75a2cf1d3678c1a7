package com.taltalor.app.entity;

import android.net.Uri;
import android.text.TextUtils;

import unnamed.BasicChainInfo;

/**
 * One EVM network the wallet works with: name and currency, the RPC endpoints to use, and the
 * block explorer that transaction and address links point to.
 */
public class NetworkInfo extends BasicChainInfo {
    /** Short label used in logs, token records and notices, e.g. "Ethereum" or "BSC". */
    public final String shortName;
    /** Explorer base ending in "/", e.g. "https://etherscan.io/". */
    public final String etherscanUrl;
    /** True for networks whose currency has a market value (not test networks). */
    public final boolean realValue;
    /** Endpoints in the order they are tried; empty until a signed RPC config names some. */
    public String[] rpcUrls;

    public NetworkInfo(String name, String shortName, String symbol, long chainId, String etherscanUrl,
            boolean realValue, String[] rpcUrls) {
        super(name, symbol, chainId);
        this.shortName = shortName;
        this.etherscanUrl = etherscanUrl;
        this.realValue = realValue;
        this.rpcUrls = rpcUrls == null ? new String[0] : rpcUrls;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean hasRealValue() {
        return realValue;
    }

    /** Explorer page of a transaction, or null when the network has no explorer. */
    public Uri getEtherscanUri(String txHash) {
        if (TextUtils.isEmpty(etherscanUrl)) return null;
        return Uri.parse(etherscanUrl).buildUpon().appendEncodedPath("tx").appendEncodedPath(txHash).build();
    }

    public Uri getEtherscanAddressUri(String address) {
        if (TextUtils.isEmpty(etherscanUrl)) return null;
        return Uri.parse(etherscanUrl).buildUpon().appendEncodedPath("address").appendEncodedPath(address).build();
    }
}
