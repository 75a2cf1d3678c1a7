package com.taltalor.app.entity.okx;

import com.taltalor.app.entity.tokens.TokenInfo;

/**
 * One holding from the OKLink address holdings list; numbers arrive as text. NFT holdings carry
 * the token id, fungible ones the USD price.
 */
public class OkToken
{
    public String symbol;
    public String tokenContractAddress;
    public String holdingAmount;
    public String priceUsd;
    public String valueUsd;
    public String tokenId;

    /** The contract as a token of the given chain; OKLink does not give its decimals here. */
    public TokenInfo createInfo(long chainId)
    {
        return new TokenInfo(tokenContractAddress, symbol, symbol, 0, true, chainId);
    }
}
