package unnamed;

/**
 * The sizes of one SMAUG-T mode (index 0 to 3 for mode 1, 3, 5 and T). A public key is a 32-byte
 * seed and k polynomials of 256 coefficients of logQ bits; the KEM secret key is k secret
 * polynomials of 64 bytes, a 32-byte random value and the public key.
 */
public final class SmaugModeSpec {
    public final int modeIndex;
    /** Polynomials per vector. */
    public final int k;
    /** Bits per public-key coefficient. */
    public final int logQ;
    public final int publicKeyLength;
    /** Bytes of a private (KEM secret) key. */
    public final int keyLength;

    public SmaugModeSpec(int modeIndex) {
        this.modeIndex = modeIndex;
        switch (modeIndex) {
            case 1:
                k = 3;
                logQ = 11;
                break;
            case 2:
                k = 4;
                logQ = 11;
                break;
            case 0:
            case 3:
                k = 2;
                logQ = 10;
                break;
            default:
                throw new IllegalArgumentException("unknown SMAUG-T mode: " + modeIndex);
        }
        this.publicKeyLength = 32 + logQ * 256 / 8 * k;
        this.keyLength = 64 * k + 32 + publicKeyLength;
    }
}
