package unnamed;

/**
 * A public key read by DerKeyParser, for the parameter set in context. A key given in two parts
 * (a seed and the packed vector) is kept as the two joined, so every key has one encoding.
 */
public final class ParsedKey {
    public final KeyContext context;
    public final byte[] encoded;

    public ParsedKey(KeyContext context, byte[] encoded) {
        this.context = context;
        this.encoded = org.bouncycastle.util.Arrays.clone(encoded);
    }

    public ParsedKey(KeyContext context, byte[] seed, byte[] vector) {
        this.context = context;
        this.encoded = org.bouncycastle.util.Arrays.concatenate(seed, vector);
    }

    public byte[] getEncoded() {
        return org.bouncycastle.util.Arrays.clone(this.encoded);
    }
}
