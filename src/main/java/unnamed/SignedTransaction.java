package unnamed;

/**
 * A signed TRON transaction ready to broadcast: its JSON and its id (hex).
 */
public final class SignedTransaction
{
    public final String json;
    public final String txId;

    public SignedTransaction(String json, String txId)
    {
        this.json = json;
        this.txId = txId;
    }
}
