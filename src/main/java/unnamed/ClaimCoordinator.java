package unnamed;

import androidx.lifecycle.ViewModel;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * The view model behind claiming tokens from a magic link: it holds the wallet, order and balance
 * repositories, the paymaster client for free claims, and the gas estimator and authenticator a
 * paid claim needs.
 */
public final class ClaimCoordinator extends ViewModel {
    public final WalletRepository walletRepository;
    public final OrderRepository orderRepository;
    public final ProfileRepository profileRepository;
    public final WalletTokenSync tokenSync;
    public final ClaimService claimService;
    public final DatabaseHolder databaseHolder;
    public final AssetDefinitionService assetDefinitionService;
    public final BalanceRepository balanceRepository;
    public final GasEstimator gasEstimator;
    public final ActivityInjector authenticator;

    public ClaimCoordinator(WalletRepository walletRepository, OrderRepository orderRepository,
            ProfileRepository profileRepository, WalletTokenSync tokenSync, ClaimService claimService,
            DatabaseHolder databaseHolder, AssetDefinitionService assetDefinitionService,
            BalanceRepository balanceRepository, GasEstimator gasEstimator, ActivityInjector authenticator) {
        this.walletRepository = walletRepository;
        this.orderRepository = orderRepository;
        this.profileRepository = profileRepository;
        this.tokenSync = tokenSync;
        this.claimService = claimService;
        this.databaseHolder = databaseHolder;
        this.assetDefinitionService = assetDefinitionService;
        this.balanceRepository = balanceRepository;
        this.gasEstimator = gasEstimator;
        this.authenticator = authenticator;
    }
}
