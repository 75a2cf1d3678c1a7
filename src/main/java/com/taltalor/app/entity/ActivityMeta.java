package com.taltalor.app.entity;

/**
 * Common part of an activity list entry (a transaction or a contract event): its hash, chain and
 * time. Times are kept in seconds, as the chain and the stored transactions report them.
 */
public abstract class ActivityMeta
{
    public final String hash;
    public final long chainId;
    /** Seconds since the epoch. */
    public final long timeStamp;

    protected ActivityMeta(String hash, long timeStamp, long chainId)
    {
        this.hash = hash;
        this.timeStamp = timeStamp;
        this.chainId = chainId;
    }

    /** Milliseconds since the epoch, for sorting and display. */
    public long getTimeStamp()
    {
        return timeStamp * 1000L;
    }

    public long getTimeStampSeconds()
    {
        return timeStamp;
    }
}
