package unnamed;

/** A signature sent as one encoded value. */
public final class SingleSignatureTarget extends SignatureTarget {
    public final String value;

    public SingleSignatureTarget(String value) {
        this.value = value;
    }
}
