package unnamed;

/**
 * Base of the asymmetric key parameters: the key material of one private or public key.
 */
public abstract class KeyParams {
    public final boolean isPrivate;

    public KeyParams(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
