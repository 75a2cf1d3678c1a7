package unnamed;

/**
 * Preference keys of a wallet's token visibility lists, so a screen can clear them to bring back
 * the default visibility.
 */
public final class WalletPrefKeys {
    private WalletPrefKeys() {
    }

    /** The wallet's list of tokens the user hid. */
    public static String primaryKey(String walletAddress) {
        return TokenStore.keyFor("hidden_", walletAddress);
    }

    /** The wallet's list of tokens the user turned on against the default rules. */
    public static String secondaryKey(String walletAddress) {
        return TokenStore.keyFor("shown_", walletAddress);
    }
}
