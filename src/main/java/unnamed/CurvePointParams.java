package unnamed;

/**
 * Mutable curve and point pair; both fields start as null. Not named ValueHolder because that
 * name belongs to the descriptor interface used by ClassDescriptorBase.
 */
public final class CurvePointParams implements CipherParams {
    public Curve curve;
    public org.bouncycastle.math.ec.ECPoint point;
}
