package com.taltalor.app.entity.walletconnect;

/**
 * Splits the chain ids WalletConnect uses (CAIP-2, "eip155:1"; accounts add the address,
 * "eip155:1:0xabc…") into the namespace ("eip155") and the reference within it ("1").
 */
public final class NamespaceParser
{
    private NamespaceParser()
    {
    }

    /** The text before the first colon, or the whole text when there is none. */
    public static String parseNamespace(String chainId)
    {
        if (chainId == null) return "";
        int colon = chainId.indexOf(':');
        return colon < 0 ? chainId : chainId.substring(0, colon);
    }

    /** The text between the first and the next colon; empty when there is no colon. */
    public static String parseReference(String chainId)
    {
        if (chainId == null) return "";
        int colon = chainId.indexOf(':');
        if (colon < 0) return "";
        int end = chainId.indexOf(':', colon + 1);
        return end < 0 ? chainId.substring(colon + 1) : chainId.substring(colon + 1, end);
    }
}
