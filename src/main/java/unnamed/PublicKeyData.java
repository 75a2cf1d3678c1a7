package unnamed;

import org.bouncycastle.util.Arrays;

/**
 * Public key parameters: the parameter set the key belongs to and the encoded key. The bytes are
 * copied in, so later changes to the caller's array do not reach the key.
 */
public final class PublicKeyData extends BooleanFlagHolder {
    public final Object parameters;
    public final byte[] encoded;

    public PublicKeyData(Object parameters, byte[] encoded) {
        super(false);
        this.parameters = parameters;
        this.encoded = Arrays.clone(encoded);
    }
}
