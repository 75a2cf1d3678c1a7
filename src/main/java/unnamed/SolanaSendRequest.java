package unnamed;

/**
 * A Solana transfer that has been sent: its signature, and the explorer page that shows it.
 */
public final class SolanaSendRequest {
    public final String signature;
    public final String explorerUrl;

    public SolanaSendRequest(String signature) {
        this.signature = signature;
        this.explorerUrl = "https://solscan.io/tx/" + signature;
    }
}
