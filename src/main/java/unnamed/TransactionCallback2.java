package unnamed;

import org.web3j.utils.Numeric;

/**
 * What the key store hands back for a signing request: the signature, or why there is none.
 * status mirrors type as a number (1 = signature made, 2 key file, 3 authentication,
 * 4 cipher error, 5 postponed until the user authenticates).
 */
public final class TransactionCallback2 {
    public enum Type {
        SIGNATURE_GENERATED,
        KEY_FILE_ERROR,
        KEY_AUTHENTICATION_ERROR,
        KEY_CIPHER_ERROR,
        SIGNING_POSTPONED
    }

    public Type type;
    public int status;
    public byte[] signature;
    /** The signature as hex, for callers that pass it on as text. */
    public String value;
    public String message;

    public TransactionCallback2(byte[] signature) {
        this.type = Type.SIGNATURE_GENERATED;
        this.status = 1;
        this.signature = signature;
        this.value = signature == null ? null : Numeric.toHexString(signature);
    }

    public TransactionCallback2(Type type, String message) {
        this.type = type;
        this.status = type.ordinal() + 1;
        this.message = message;
    }
}
