package unnamed;

/**
 * The receive screen's view model: the networks the address can be shown for and the wallet's
 * tokens to pick from.
 */
public final class MyAddressViewModel extends ViewModelBase {
    /** A NetworkRegistry; the screen casts it where it looks a chain up. */
    public final Object ethereumNetworkRepository;
    public final WalletTokenSync tokensService;

    public MyAddressViewModel(NetworkRegistry ethereumNetworkRepository, WalletTokenSync tokensService) {
        this.ethereumNetworkRepository = ethereumNetworkRepository;
        this.tokensService = tokensService;
    }
}
