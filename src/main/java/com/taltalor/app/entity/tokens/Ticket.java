package com.taltalor.app.entity.tokens;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * An ERC-875 ticket token: the balance is the list of ticket ids the wallet holds, one entry per
 * slot, where a zero entry is an empty slot.
 */
public class Ticket extends Token
{
    protected final List<BigInteger> balanceArray;

    public Ticket(TokenInfo tokenInfo, List<BigInteger> balances, long updateBlancaTime, String networkName,
                  com.taltalor.app.entity.ContractType type)
    {
        super(tokenInfo, BigDecimal.ZERO, updateBlancaTime, networkName, type);
        this.balanceArray = balances == null ? new ArrayList<>() : new ArrayList<>(balances);
        this.balance = BigDecimal.valueOf(countHeld(this.balanceArray));
    }

    /** The same ticket token with a newly read list of ids. */
    public Ticket(Token token, List<BigInteger> balances)
    {
        this(token.tokenInfo, balances, System.currentTimeMillis(), token.getNetworkName(), token.getInterfaceSpec());
        setTokenWallet(token.getWallet());
        this.lastTxTime = token.lastTxTime;
    }

    private static int countHeld(List<BigInteger> ids)
    {
        int count = 0;
        for (BigInteger id : ids)
        {
            if (id != null && id.signum() != 0) count++;
        }
        return count;
    }

    @Override
    public boolean hasArrayBalance()
    {
        return true;
    }

    @Override
    public List<BigInteger> getArrayBalance()
    {
        return balanceArray;
    }

    @Override
    public int getTokenCount()
    {
        return countHeld(balanceArray);
    }

    @Override
    public boolean isNonFungible()
    {
        return true;
    }

    @Override
    public String getStringBalanceForUI(int scale)
    {
        return String.valueOf(getTokenCount());
    }
}
