package unnamed;

/**
 * The state of a sent TRON transaction as TronGrid reports it: "pending" until it is in a block,
 * then "confirmed" or "failed" (with the node's reason), and where the user can look it up.
 */
public final class PendingStatus {
    public final String txId;
    public final String status;
    public final String errorMessage;
    public final String explorerUrl;

    public PendingStatus(String txId, String status, String errorMessage) {
        this.txId = txId;
        this.status = status;
        this.errorMessage = errorMessage;
        this.explorerUrl = "https://tronscan.org/#/transaction/" + txId;
    }
}
