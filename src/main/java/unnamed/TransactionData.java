package unnamed;

import java.util.List;

/**
 * One Bitcoin transaction of an account's history, amounts in satoshis: what it paid to the
 * account (received) and from it (sent). timestamp is the confirmation time in seconds, 0 while
 * unconfirmed.
 */
public final class TransactionData {
    public final String txId;
    /** The same as txId; screens that link to explorers read it under this name. */
    public final String hash;
    public final long received;
    public final long sent;
    public final long timestamp;
    public final boolean confirmed;
    public final long confirmationHeight;
    /** The outpoints ("txid:vout") this transaction spends. */
    public final List<String> inputs;

    public TransactionData(String txId, long received, long sent, long timestamp, boolean confirmed,
            long confirmationHeight, List<String> inputs) {
        this.txId = txId;
        this.hash = txId;
        this.received = received;
        this.sent = sent;
        this.timestamp = timestamp;
        this.confirmed = confirmed;
        this.confirmationHeight = confirmationHeight;
        this.inputs = inputs;
    }
}
