package unnamed;

import java.io.IOException;

/**
 * The last step of an SPL token send: passes the polled status on, except that a transfer the
 * node dropped for an expired blockhash is built, signed and sent once more with a fresh one.
 */
public final class SplSubmitTask implements ThrowingFunction {
    /**
     * A send is retried this many times at most, so a node that keeps rejecting the blockhash
     * cannot loop the screen.
     */
    public static final int MAX_ATTEMPTS = 1;

    public final int attempt;
    public final byte[] privateKey;
    public final String senderAddress;
    public final String recipient;
    public final String tokenMint;
    public final int tokenDecimals;
    public final long amountUnits;

    public SplSubmitTask(int attempt, byte[] privateKey, String senderAddress, String recipient, String tokenMint, int tokenDecimals, long amountUnits) {
        this.attempt = attempt;
        this.privateKey = privateKey;
        this.senderAddress = senderAddress;
        this.recipient = recipient;
        this.tokenMint = tokenMint;
        this.tokenDecimals = tokenDecimals;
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
        Deferred transfer = new Deferred(new SolanaSplTransferTask(senderAddress, tokenMint, recipient, privateKey, amountUnits, tokenDecimals), 3);
        ChainedSingle signed = new ChainedSingle(transfer, new DispatchFunction(20), 0);
        return new ChainedSingle(signed, new SplSubmitTask(attempt + 1, privateKey, senderAddress, recipient, tokenMint, tokenDecimals, amountUnits), 2);
    }
}
