package com.taltalor.app.web3.entity;

/**
 * A dapp's wallet_addEthereumChain request as it arrives: the chain id (hex quantity, as the
 * request carries it), its name, native currency and RPC and explorer URLs.
 */
public class WalletAddEthereumChainObject
{
    public String chainId;
    public String chainName;
    public NativeCurrency nativeCurrency;
    public String[] rpcUrls;
    public String[] blockExplorerUrls;

    public static class NativeCurrency
    {
        public String name;
        public String symbol;
        public int decimals;
    }

    /**
     * The chain id as a number; "0x"-prefixed text is read as hex, anything else as decimal. A
     * missing or unreadable id gives 0, which matches no chain.
     */
    public long getChainId()
    {
        if (chainId == null) return 0;
        String id = chainId.trim();
        try
        {
            if (id.startsWith("0x") || id.startsWith("0X"))
            {
                return Long.parseLong(id.substring(2), 16);
            }
            return Long.parseLong(id);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
