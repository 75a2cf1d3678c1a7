package unnamed;

/**
 * A transaction output named as "txid:index", as parsed from user input before it is turned into
 * an outpoint.
 */
public final class OutPointEntry
{
    public final String txid;
    public final int index;

    public OutPointEntry(String txid, int index)
    {
        this.txid = txid;
        this.index = index;
    }
}
