package unnamed;

/**
 * A transaction of a swap that was sent: its hash, and whether it was the token approval that
 * must confirm before the swap itself is sent.
 */
public final class BroadcastResult
{
    public final boolean approval;
    public final String txHash;

    public BroadcastResult(boolean approval, String txHash)
    {
        this.approval = approval;
        this.txHash = txHash;
    }
}
