package unnamed;

import org.bouncycastle.pqc.legacy.bike.BIKEParameters;
import org.bouncycastle.pqc.legacy.bike.BIKEPrivateKeyParameters;

/**
 * A BIKE private key: the two secret polynomials h0 and h1 and the value sigma. keyBytes is their
 * encoding (h0, h1, sigma in that order) and spec the parameter set, found by the set's name.
 */
public final class BikePrivateParams extends BIKEPrivateKeyParameters {
    public final byte[] keyBytes;
    public final KeyParameterSet spec;

    public BikePrivateParams(BIKEParameters parameters, byte[] h0, byte[] h1, byte[] sigma) {
        super(parameters, h0, h1, sigma);
        this.keyBytes = getEncoded();
        this.spec = KeyParameterSet.BY_NAME.get(parameters.getName());
    }
}
