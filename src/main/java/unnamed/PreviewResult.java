package unnamed;

/**
 * A Bitcoin transaction built but not yet signed: a is the PSBT in base64, b its fee in sats and
 * c its size in virtual bytes, from which the send screens work out the fee rate.
 */
public final class PreviewResult {
    public final String a;
    public final long b;
    public final long c;

    public PreviewResult(String a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
