package com.taltalor.app.web3.entity;

import java.math.BigInteger;

import org.web3j.protocol.core.DefaultBlockParameter;

/**
 * One read-only contract call asked for by a script: the contract, the call data, the value and
 * gas limit to simulate with, the block to read at, and the position of the script element that
 * waits for the result.
 */
public class Web3Call
{
    public final Address to;
    public final DefaultBlockParameter blockParam;
    public final String payload;
    public final BigInteger value;
    public final BigInteger gasLimit;
    public final long leafPosition;

    public Web3Call(Address to, DefaultBlockParameter blockParam, String payload, BigInteger value, BigInteger gasLimit, long leafPosition)
    {
        this.to = to;
        this.blockParam = blockParam;
        this.payload = payload;
        this.value = value;
        this.gasLimit = gasLimit;
        this.leafPosition = leafPosition;
    }
}
