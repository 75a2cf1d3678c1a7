package com.taltalor.app.entity.transactions;

/**
 * One token transfer found in a transaction's logs: the event's values as text, what the
 * activity list calls it ("sent", "received", ...), the token contract and whether it moved a
 * value or an NFT.
 */
public class TransferEvent
{
    public final String valueList;
    public final String activityName;
    public final String contractAddress;
    public final boolean isTransfer;

    public TransferEvent(String valueList, String activityName, String contractAddress, boolean isTransfer)
    {
        this.valueList = valueList;
        this.activityName = activityName;
        this.contractAddress = contractAddress;
        this.isTransfer = isTransfer;
    }
}
