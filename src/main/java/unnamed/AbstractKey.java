package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Base of the post-quantum key parameters: a public or private key together with the parameter
 * set it belongs to.
 */
public abstract class AbstractKey extends AsymmetricKeyParameter {
    /** The parameter set (mode, sizes) the key was made for. */
    public final Object parameters;

    protected AbstractKey(Object parameters, boolean isPrivate) {
        super(isPrivate);
        this.parameters = parameters;
    }
}
