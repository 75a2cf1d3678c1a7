package unnamed;

/**
 * Mutable curve and point pair; both fields start as null.
 */
public final class ValueHolder implements CipherParams {
    public Curve curve;
    public EcPoint point;
}
