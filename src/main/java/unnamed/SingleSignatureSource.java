package unnamed;

/** A signature given as one encoded value. */
public final class SingleSignatureSource extends SignatureSource {
    public final String value;

    public SingleSignatureSource(String value) {
        this.value = value;
    }
}
