package unnamed;

/**
 * The view model of the ERC-1155 asset list: it gives the screen the wallet's token store, from
 * which the screen reads the collection it shows.
 */
public final class ActivityHelper extends ViewModelBase {
    public final WalletTokenSync tokensService;

    public ActivityHelper(WalletTokenSync tokensService) {
        this.tokensService = tokensService;
    }
}
