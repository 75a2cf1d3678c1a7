package com.taltalor.app.entity;

/**
 * A contract event shown in the activity list, by the hash of the transaction that emitted it.
 */
public class EventMeta extends ActivityMeta
{
    public EventMeta(String hash, long timeStamp, long chainId)
    {
        super(hash, timeStamp, chainId);
    }
}
