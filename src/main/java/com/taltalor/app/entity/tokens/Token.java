package com.taltalor.app.entity.tokens;

import java.math.BigDecimal;

import com.taltalor.app.entity.ContractType;

public class Token
{
    public final TokenInfo tokenInfo;
    public BigDecimal balance;
    public long updateBlancaTime;
    private final String shortNetworkName;
    public ContractType contractType;

    public Token(TokenInfo tokenInfo, BigDecimal balance, long updateBlancaTime, String networkName, ContractType type)
    {
        this.tokenInfo = tokenInfo;
        this.balance = balance;
        this.updateBlancaTime = updateBlancaTime;
        this.shortNetworkName = networkName;
        this.contractType = type;
    }
}
