package com.taltalor.app.entity.tokens;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import com.taltalor.app.entity.ContractType;

/**
 * Makes an empty token of the class its contract type needs, so each kind keeps its balances in
 * its own form (amount, NFT asset map, or ticket id list). The balance is filled in by the next
 * balance update.
 */
public class TokenFactory
{
    public Token createToken(TokenInfo tokenInfo, ContractType type, String networkName)
    {
        long now = System.currentTimeMillis();
        switch (type)
        {
            case ERC721:
            case ERC721_LEGACY:
            case ERC721_UNDETERMINED:
            case ERC721_ENUMERABLE:
                return new ERC721Token(tokenInfo, new HashMap<>(), BigDecimal.ZERO, now, networkName, type);
            case ERC1155:
                return new ERC1155Token(tokenInfo, new HashMap<>(), now, networkName);
            case ERC875:
            case ERC875_LEGACY:
                return new Ticket(tokenInfo, new ArrayList<>(), now, networkName, type);
            case ERC721_TICKET:
                return new ERC721Ticket(tokenInfo, new ArrayList<>(), now, networkName, type);
            default:
                return new Token(tokenInfo, BigDecimal.ZERO, now, networkName, type);
        }
    }
}
