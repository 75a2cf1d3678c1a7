package com.taltalor.app.entity.tokens;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokendata.TokenGroup;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * The light description of a token that wallet lists are built from: which token (chain and
 * address), its balance as text, its kind and group, and whether the user shows it. The token
 * itself is looked up only when a row is bound.
 */
public class TokenCardMeta
{
    /** "chainId-address", the key lists and stores use for the token. */
    public final String tokenId;
    public String balance;
    public ContractType type;
    public TokenGroup group;
    public long lastUpdate;
    public boolean isEnabled = true;
    /** Filter text for name searches, e.g. "[x]" to match everything. */
    public final String filterText;
    private final long nameWeight;

    public TokenCardMeta(long chainId, String address, String balance, long lastUpdate, ContractType type,
                         TokenGroup group, String filterText)
    {
        this.tokenId = chainId + "-" + (address == null ? "" : address.toLowerCase(Locale.ROOT));
        this.balance = balance == null ? "0" : balance;
        this.lastUpdate = lastUpdate;
        this.type = type;
        this.group = group == null ? TokenGroup.ASSET : group;
        this.filterText = filterText;
        this.nameWeight = calculateNameWeight(type, this.balance);
    }

    public TokenCardMeta(Token token, String filterText)
    {
        this(token.tokenInfo.chainId, token.getAddress(),
                token.balance == null ? "0" : token.balance.toPlainString(),
                System.currentTimeMillis(), token.getInterfaceSpec(), TokenGroup.ASSET, filterText);
    }

    public long getChain()
    {
        int dash = tokenId.indexOf('-');
        return Long.parseLong(tokenId.substring(0, dash));
    }

    public String getAddress()
    {
        return tokenId.substring(tokenId.indexOf('-') + 1);
    }

    /** A number that tells tokens apart within one wallet (chain and address together). */
    public long getUID()
    {
        return ((long) getAddress().hashCode() << 32) ^ getChain();
    }

    /** The chain's own currency (its base card), which has no contract address of its own. */
    public boolean isEthereum()
    {
        return type == ContractType.ETHEREUM;
    }

    public boolean isNFT()
    {
        return group == TokenGroup.NFT;
    }

    public boolean hasPositiveBalance()
    {
        try
        {
            return new BigDecimal(balance).signum() > 0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /** Sort weight of the name: base currencies first, then tokens with a balance, then the rest. */
    public long getNameWeight()
    {
        return nameWeight;
    }

    private static long calculateNameWeight(ContractType type, String balance)
    {
        if (type == ContractType.ETHEREUM) return 1;
        try
        {
            return new BigDecimal(balance).signum() > 0 ? 2 : 3;
        }
        catch (NumberFormatException e)
        {
            return 3;
        }
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof TokenCardMeta && tokenId.equals(((TokenCardMeta) other).tokenId);
    }

    @Override
    public int hashCode()
    {
        return tokenId.hashCode();
    }
}
