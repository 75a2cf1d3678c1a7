/*
 * Holds a TokenRepository and a WalletTokenSync together as one ViewModelBase.
 */
package unnamed;

public final class BindingPair extends ViewModelBase {
    public final TokenRepository primary;
    public final WalletTokenSync secondary;

    public BindingPair(final TokenRepository primary, final WalletTokenSync secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
