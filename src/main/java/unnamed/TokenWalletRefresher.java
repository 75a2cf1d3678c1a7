/*
 * Holds the five services a wallet's token refresh works through as public final fields, each set
 * once by the constructor. The class has no methods of its own, so callers reach these services
 * directly through its fields.
 */
package unnamed;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * View model of a wallet's token refresh: the wallet, its networks, balances, scripts and the
 * token sync.
 */
public final class TokenWalletRefresher extends ViewModelBase {
    public final WalletRepository walletRepository;
    public final DatabaseHolder networks;
    public final BalanceRepository balanceRepository;
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync tokenSync;

    /**
     * Each argument goes unchanged into the field of the same name, and nothing is checked.
     */
    public TokenWalletRefresher(WalletRepository walletRepository, DatabaseHolder networks,
            BalanceRepository balanceRepository, AssetDefinitionService assetDefinitionService,
            WalletTokenSync tokenSync) {
        this.walletRepository = walletRepository;
        this.networks = networks;
        this.balanceRepository = balanceRepository;
        this.assetDefinitionService = assetDefinitionService;
        this.tokenSync = tokenSync;
    }
}
