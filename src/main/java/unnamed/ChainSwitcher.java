package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * View model of a screen that works on the wallet across chains: the wallet, key, transaction,
 * balance, token-script, gas and token services it needs.
 */
public final class ChainSwitcher extends ViewModelBase {
    public final WalletRepository walletRepository;
    public final ActivityInjector walletAuthenticator;
    public final OrderRepository orderRepository;
    public final BalanceRepository balanceRepository;
    public final AssetDefinitionService assetDefinitionService;
    public final GasEstimator gasEstimator;
    public final WalletTokenSync walletTokenSync;

    public ChainSwitcher(WalletRepository walletRepository, ActivityInjector walletAuthenticator,
            OrderRepository orderRepository, BalanceRepository balanceRepository,
            AssetDefinitionService assetDefinitionService, GasEstimator gasEstimator, WalletTokenSync walletTokenSync) {
        this.walletRepository = walletRepository;
        this.walletAuthenticator = walletAuthenticator;
        this.orderRepository = orderRepository;
        this.balanceRepository = balanceRepository;
        this.assetDefinitionService = assetDefinitionService;
        this.gasEstimator = gasEstimator;
        this.walletTokenSync = walletTokenSync;
    }
}
