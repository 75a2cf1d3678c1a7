package unnamed;

/**
 * Base of the WalletConnect auth events handed to the wallet (an auth request, or the response
 * to one); kind tells them apart.
 */
public abstract class KeyUtils {
    public final int kind;

    protected KeyUtils(int kind) {
        this.kind = kind;
    }
}
