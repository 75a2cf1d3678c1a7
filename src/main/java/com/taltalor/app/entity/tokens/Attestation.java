package com.taltalor.app.entity.tokens;

import com.taltalor.app.entity.ContractType;

import java.math.BigDecimal;

/**
 * A signed attestation the user imported, shown among the wallet's tokens. It holds the raw
 * attestation text; the issuing contract and chain are in tokenInfo, and it counts as one item.
 */
public class Attestation extends Token
{
    private final String attestation;

    public Attestation(TokenInfo tokenInfo, String networkName, String attestation)
    {
        super(tokenInfo, BigDecimal.ONE, System.currentTimeMillis(), networkName, ContractType.ATTESTATION);
        this.attestation = attestation;
    }

    public String getAttestation()
    {
        return attestation;
    }

    @Override
    public boolean isNonFungible()
    {
        return true;
    }

    @Override
    public BigDecimal updateBalance(io.realm.Realm realm)
    {
        return balance;
    }
}
