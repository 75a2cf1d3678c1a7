package unnamed;

/**
 * A Falcon private key: the polynomials f, g and F of the secret basis, and the public key h
 * that goes with them, for the parameter set in spec.
 */
public final class EncodedKeyParams extends KeyParams {
    public final HashKeyParameters spec;
    public final byte[] f;
    public final byte[] g;
    public final byte[] bigF;
    public final byte[] publicKey;

    public EncodedKeyParams(HashKeyParameters spec, byte[] f, byte[] g, byte[] bigF, byte[] publicKey) {
        super(true);
        this.spec = spec;
        this.f = org.bouncycastle.util.Arrays.clone(f);
        this.g = org.bouncycastle.util.Arrays.clone(g);
        this.bigF = org.bouncycastle.util.Arrays.clone(bigF);
        this.publicKey = org.bouncycastle.util.Arrays.clone(publicKey);
    }

    /** The public key h, copied so the caller cannot change this key. */
    public byte[] encodedValue() {
        return org.bouncycastle.util.Arrays.clone(this.publicKey);
    }
}
