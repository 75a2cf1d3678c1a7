package unnamed;

/** A signature sent as its three parts (v, r and s). */
public final class TripleSignatureTarget extends SignatureTarget {
    public final String first;
    public final String second;
    public final String third;

    public TripleSignatureTarget(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
