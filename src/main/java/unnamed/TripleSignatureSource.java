package unnamed;

/** A signature given as its three parts (v, r and s). */
public final class TripleSignatureSource extends SignatureSource {
    public final String first;
    public final String second;
    public final String third;

    public TripleSignatureSource(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
