package unnamed;

/**
 * View model of the token feed; all token data comes from the token sync.
 */
public final class TokenFeed extends ViewModelBase {
    public final WalletTokenSync tokenSync;

    public TokenFeed(WalletTokenSync tokenSync) {
        this.tokenSync = tokenSync;
    }
}
