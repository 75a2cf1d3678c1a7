package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Base of asymmetric key parameters; the flag is true for the private half of a key pair, so
 * code handed a key can tell which half it holds.
 */
public abstract class BooleanFlagHolder extends AsymmetricKeyParameter {
    public final boolean enabled;

    public BooleanFlagHolder(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
    }
}
