package unnamed;

import java.io.IOException;

/**
 * The last step of a native SOL send: passes the polled status on, except that a transfer the
 * node dropped for an expired blockhash is signed and sent once more with a fresh one.
 */
public final class SolanaSubmitTask implements ThrowingFunction {
    /**
     * A send is retried this many times at most, so a node that keeps rejecting the blockhash
     * cannot loop the screen.
     */
    public static final int MAX_ATTEMPTS = 1;

    public final int attempt;
    public final byte[] privateKey;
    public final String senderAddress;
    public final String recipient;
    public final long amountUnits;

    public SolanaSubmitTask(int attempt, byte[] privateKey, String senderAddress, String recipient, long amountUnits) {
        this.attempt = attempt;
        this.privateKey = privateKey;
        this.senderAddress = senderAddress;
        this.recipient = recipient;
        this.amountUnits = amountUnits;
    }

    @Override
    public final Object apply(Object value) {
        TransactionLink status = (TransactionLink) value;
        boolean expired = "failed".equals(status.label)
                && SolanaRpc.isBlockhashExpired(new IOException(status.note));
        if (!expired || attempt >= MAX_ATTEMPTS) {
            return status;
        }
        Deferred transfer = new Deferred(new SignTransactionTask(recipient, amountUnits, privateKey, senderAddress), 3);
        ChainedSingle signed = new ChainedSingle(transfer, new DispatchFunction(20), 0);
        return new ChainedSingle(signed, new SolanaSubmitTask(attempt + 1, privateKey, senderAddress, recipient, amountUnits), 2);
    }
}
