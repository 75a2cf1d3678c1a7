package com.taltalor.token.entity;

import java.math.BigInteger;
import java.util.List;

/**
 * What a magic link carries: the signed order (its prefix bytes, amount, expiry and nonce), the
 * token contract and ids it hands over, and the issuer's signature over the order.
 */
public class MagicLinkData
{
    public byte[] prefix;
    public BigInteger amount;
    public long expiry;
    public BigInteger nonce;
    public String contractAddress;
    public List<BigInteger> tokenIds;
    public byte[] signature;
}
