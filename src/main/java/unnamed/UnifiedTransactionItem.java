package unnamed;

/**
 * One transaction of any chain as the unified activity list shows it and its detail screen
 * receives it: where it happened, when, its direction and amount, and a related transaction on
 * another chain for swaps and bridges.
 */
public final class UnifiedTransactionItem {
    public String network;
    public String hash;
    /** Seconds since the epoch. */
    public long timestamp;
    public String status;
    public String direction;
    public String symbol;
    public String amount;
    public String counterparty;
    public String explorer;
    public String source;
    public String orderId;
    public String relatedNetwork;
    public String relatedHash;
    public String relatedExplorer;
}
