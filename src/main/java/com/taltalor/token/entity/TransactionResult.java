package com.taltalor.token.entity;

import java.math.BigInteger;

/**
 * The value a token script attribute had for one token id on one contract, and when it was read.
 */
public class TransactionResult
{
    public final long chainId;
    public final String contractAddress;
    public final BigInteger tokenId;
    public final String attrName;
    /** The value as text; null until it has been read. */
    public String result;
    public long resultTime;

    public TransactionResult(long chainId, String contractAddress, BigInteger tokenId, String attrName)
    {
        this.chainId = chainId;
        this.contractAddress = contractAddress;
        this.tokenId = tokenId;
        this.attrName = attrName;
    }

    public boolean hasResult()
    {
        return result != null;
    }
}
