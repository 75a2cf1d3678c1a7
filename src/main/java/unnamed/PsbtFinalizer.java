package unnamed;

import org.pelrador.Psbt;
import org.pelrador.PsbtException;
import org.pelrador.Transaction;

/**
 * A signed PSBT brought back from another signer, checked for broadcast. Only inputs that already
 * carry their final script or witness count, so a PSBT still holding bare partial signatures is
 * reported as not finalized rather than completed here.
 */
public final class PsbtFinalizer {
    public final String psbtBase64;
    public final String rawTransaction;
    public final String transactionId;

    public PsbtFinalizer(String psbtBase64, String rawTransaction, String transactionId) {
        this.psbtBase64 = psbtBase64;
        this.rawTransaction = rawTransaction;
        this.transactionId = transactionId;
    }

    /** An empty raw transaction means some input is not final yet. */
    public static PsbtFinalizer finalizePsbt(String psbtBase64, Psbt psbt) {
        Transaction tx;
        try {
            tx = psbt.extractTx();
        } catch (PsbtException e) {
            return new PsbtFinalizer(psbtBase64, "", "");
        }
        return new PsbtFinalizer(psbtBase64, toHex(tx.serialize()), tx.computeTxid().toString());
    }

    public boolean isFinalized() {
        return !rawTransaction.isEmpty();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }
}
