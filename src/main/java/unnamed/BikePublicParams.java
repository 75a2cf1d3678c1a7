package unnamed;

import org.bouncycastle.util.Arrays;

/** Public key parameters of the BIKE key encapsulation: the parameter set name and the key bytes. */
public final class BikePublicParams extends BooleanFlagHolder {
    public final String parameterSet;
    public final byte[] keyData;

    public BikePublicParams(String parameterSet, byte[] keyData) {
        super(false);
        this.parameterSet = parameterSet;
        this.keyData = Arrays.clone(keyData);
    }
}
