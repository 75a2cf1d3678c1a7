package unnamed;

/**
 * One Solana transaction as the send screen shows it: the signature, its status label
 * ("processing", "confirmed", "finalized" or "failed") and the node's error text, if any.
 */
public final class TransactionLink {
    public final String txHash;
    public final String label;
    public final String note;

    public TransactionLink(String txHash, String label, String note) {
        this.txHash = txHash;
        this.label = label;
        this.note = note;
    }
}
