package unnamed;

/**
 * Names the wallet home screen's view type for the code that reports on its loading.
 */
public final class WalletHomeView {
    public static final int VIEW_TYPE = 0;

    private WalletHomeView() {
    }
}
