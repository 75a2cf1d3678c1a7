package unnamed;

import androidx.lifecycle.ViewModel;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.entity.MagicLinkData;
import com.taltalor.token.tools.ParseMagicLink;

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

    /**
     * Claims a magic link's tokens for the default wallet, with the paymaster paying the gas; the
     * result is the hash of the paymaster's transaction. A link whose contract the paymaster does
     * not serve fails with claim_not_supported.
     * A link of token ids hands them over by the contract's transferFrom; one without ids hands
     * over its amount of the chain's currency.
     */
    public Deferred<String> claim(String link, long chainId) {
        return new BlockingSingle<String>(() -> {
            Wallet wallet = walletRepository.getDefaultWallet().blockingGet();
            MagicLinkData data = new ParseMagicLink(new CryptoFunctions(), null).parseUniversalLink(link);
            if (!(Boolean) new TaskRunner(0, claimService, data.contractAddress).call()) {
                throw new IllegalStateException(claimService.context.getString(R.string.claim_not_supported));
            }
            if (data.tokenIds.isEmpty()) {
                return (String) new WorkTask(claimService, data, wallet.address, chainId).call();
            }
            Deferred<String> request = (Deferred<String>) new SwitchTask(claimService, chainId, wallet, data, 0)
                    .apply("transferFrom(address,address,uint256)");
            return request.blockingGet();
        }, 3);
    }
}
