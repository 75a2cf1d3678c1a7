package com.taltalor.token.entity;

import com.taltalor.app.entity.NetworkInfo;

import unnamed.NetworkRegistry;

/**
 * Names of the chains magic links and token scripts refer to by id.
 */
public class MagicLinkInfo
{
    /** The network's name, or "Chain <id>" for a network the wallet doesn't know. */
    public static String getNetworkNameById(long chainId)
    {
        NetworkInfo network = NetworkRegistry.getNetwork(chainId);
        return network != null ? network.name : "Chain " + chainId;
    }
}
