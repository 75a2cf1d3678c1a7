/*
 * Gathers the nine services and repositories a token's action screen works with into one view
 * model. Each is handed in once through the constructor and kept as a public final field that the
 * screen calls directly, so the model holds no other state and adds no logic.
 */
package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * View model of a token's action screen: its script actions, transfers and the gas they need.
 */
public final class TokenActionsViewModel extends ViewModelBase {
    public final AssetDefinitionService assetDefinitionService;
    public final OrderRepository orderRepository;
    public final GasEstimator gasEstimator;
    public final WalletTokenSync tokenSync;
    public final ActivityInjector walletAuthenticator;
    public final WalletRepository walletRepository;
    public final OpenSeaFetcher openSeaFetcher;
    public final BalanceRepository balanceRepository;
    public final TokenStore tokenStore;

    /**
     * Each argument is stored as given, with no null check, so a missing service only shows up
     * when the screen first uses that field.
     */
    public TokenActionsViewModel(AssetDefinitionService assetDefinitionService, OrderRepository orderRepository,
                                 GasEstimator gasEstimator, WalletTokenSync tokenSync,
                                 ActivityInjector walletAuthenticator, WalletRepository walletRepository,
                                 OpenSeaFetcher openSeaFetcher, BalanceRepository balanceRepository,
                                 TokenStore tokenStore) {
        this.assetDefinitionService = assetDefinitionService;
        this.orderRepository = orderRepository;
        this.gasEstimator = gasEstimator;
        this.tokenSync = tokenSync;
        this.walletAuthenticator = walletAuthenticator;
        this.walletRepository = walletRepository;
        this.openSeaFetcher = openSeaFetcher;
        this.balanceRepository = balanceRepository;
        this.tokenStore = tokenStore;
    }
}
