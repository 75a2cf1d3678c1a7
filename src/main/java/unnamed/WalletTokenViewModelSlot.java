package unnamed;

public final class WalletTokenViewModelSlot {
    /**
     * A package-wide static shared by every caller. No synchronization is shown around it.
     */
    static WalletTokenViewModel sharedInstance;
    public static final int DEFAULT_MODE = 0;
}
