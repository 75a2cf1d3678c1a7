package unnamed;

/**
 * The wallet store as the wallet screens' view models reach it, built over the app's account
 * store. Callers read it under the repository type they need.
 */
public final class AppServices {
    public final AccountStore accountStore;
    public final Object repository;
    public final Object walletRepository;

    public AppServices(AccountStore accountStore) {
        this.accountStore = accountStore;
        WalletRepository wallets = new WalletRepository(accountStore);
        this.repository = wallets;
        this.walletRepository = wallets;
    }
}
