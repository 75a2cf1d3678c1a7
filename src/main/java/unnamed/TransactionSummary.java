package unnamed;

import java.util.List;

/**
 * One wallet transaction for the history list: amounts in satoshis, confirmation time in Unix
 * seconds (0 while unconfirmed) and the spent outputs as "txid:vout".
 */
public final class TransactionSummary {
    public final String txid;
    public final long receivedSats;
    public final long sentSats;
    public final long confirmationTime;
    public final boolean confirmed;
    public final long height;
    public final List<String> inputs;

    public TransactionSummary(String txid, long receivedSats, long sentSats, long confirmationTime,
            boolean confirmed, long height, List<String> inputs) {
        this.txid = txid;
        this.receivedSats = receivedSats;
        this.sentSats = sentSats;
        this.confirmationTime = confirmationTime;
        this.confirmed = confirmed;
        this.height = height;
        this.inputs = inputs;
    }
}
