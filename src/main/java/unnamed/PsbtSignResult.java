package unnamed;

/**
 * Outcome of signing a PSBT: the signed PSBT (base64), the finalized transaction (hex) ready to
 * broadcast, and its transaction id.
 */
public final class PsbtSignResult
{
    public final String signedPsbt;
    public final String transaction;
    public final String transactionId;

    public PsbtSignResult(String signedPsbt, String transaction, String transactionId)
    {
        this.signedPsbt = signedPsbt == null ? "" : signedPsbt;
        this.transaction = transaction == null ? "" : transaction;
        this.transactionId = transactionId == null ? "" : transactionId;
    }
}
