package unnamed;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;

/** Looks up curve parameters by their standard name, such as "secp256k1". */
public final class CurveCatalog {
    private CurveCatalog() {
    }

    /**
     * Prefers the custom implementations, whose field arithmetic is specialised for the curve;
     * falls back to the generic table. Unknown names give null.
     */
    public static CurveParameters byName(String name) {
        X9ECParameters parameters = CustomNamedCurves.getByName(name);
        if (parameters == null) {
            parameters = ECNamedCurveTable.getByName(name);
        }
        return parameters == null ? null : new CurveParameters(parameters);
    }
}
