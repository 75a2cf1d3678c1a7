package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.math.ec.ECCurve;

/**
 * A named curve's domain: the curve, its base point, the order of the base point and the
 * cofactor. Kept as plain fields so signing code reads them without going through getters.
 */
public final class CurveParameters {
    public final Spec curveSpec;
    public final X9ECPoint generator;
    public final BigInteger order;
    public final BigInteger cofactor;

    public CurveParameters(X9ECParameters parameters) {
        this.curveSpec = new Spec(parameters.getCurve());
        this.generator = parameters.getBaseEntry();
        this.order = parameters.getN();
        this.cofactor = parameters.getH();
    }

    /** The curve equation over its field; points are decoded and built against it. */
    public static final class Spec {
        public final ECCurve curve;

        public Spec(ECCurve curve) {
            this.curve = curve;
        }
    }
}
