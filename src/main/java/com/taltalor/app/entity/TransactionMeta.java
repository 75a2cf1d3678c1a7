package com.taltalor.app.entity;

/**
 * A transaction in the activity list: enough to sort and find it (hash, chain, time, block), and
 * the contract it went to.
 */
public class TransactionMeta extends ActivityMeta
{
    public final String contractAddress;
    public final String blockNumber;

    public TransactionMeta(String hash, long timeStamp, String contractAddress, long chainId, String blockNumber)
    {
        super(hash, timeStamp, chainId);
        this.contractAddress = contractAddress;
        this.blockNumber = blockNumber;
    }

    public boolean isPending()
    {
        return blockNumber == null || blockNumber.equals("0") || blockNumber.equals("-2");
    }
}
