package com.taltalor.app.entity.tokens;

import com.taltalor.app.entity.ContractType;

import java.math.BigInteger;
import java.util.List;

/** A ticket sold as ERC-721 tokens: each held id is one ticket. */
public class ERC721Ticket extends Ticket
{
    public ERC721Ticket(TokenInfo tokenInfo, List<BigInteger> balances, long updateBlancaTime, String networkName,
                        ContractType type)
    {
        super(tokenInfo, balances, updateBlancaTime, networkName, type);
        this.balance = java.math.BigDecimal.valueOf(balanceArray.size());
    }

    /** Every listed id is held, id 0 included. */
    @Override
    public int getTokenCount()
    {
        return balanceArray.size();
    }

    @Override
    public boolean isERC721Ticket()
    {
        return true;
    }
}
