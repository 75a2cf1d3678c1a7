package unnamed;

/**
 * Mutable curve and point pair; both fields start as null. Not named ValueHolder because that
 * name belongs to the descriptor interface used by ClassDescriptorBase.
 */
public final class CurvePointParams implements org.bouncycastle.crypto.CipherParameters {
    public org.bouncycastle.math.ec.ECCurve curve;
    public org.bouncycastle.math.ec.ECPoint point;
}
