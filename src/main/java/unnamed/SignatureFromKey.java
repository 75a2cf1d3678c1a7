package unnamed;

import org.web3j.utils.Numeric;

/**
 * What the key store hands back for a signing request: the signature, or why there is none.
 * status: 1 signature made, 2 key file error, 3 authentication error, 4 cipher error,
 * 5 postponed until the user authenticates.
 */
public final class SignatureFromKey {
    public static final int SIGNATURE_GENERATED = 1;
    public static final int KEY_FILE_ERROR = 2;
    public static final int KEY_AUTHENTICATION_ERROR = 3;
    public static final int KEY_CIPHER_ERROR = 4;
    public static final int SIGNING_POSTPONED = 5;

    public int status;
    public byte[] signature;
    /** The signature as hex, for callers that pass it on as text. */
    public String value;
    public String message;

    public SignatureFromKey(byte[] signature) {
        this.status = SIGNATURE_GENERATED;
        this.signature = signature;
        this.value = signature == null ? null : Numeric.toHexString(signature);
    }

    public SignatureFromKey(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
