/*
 * Bundles five collaborators a token screen reads from into one view model. Each is passed in
 * through the constructor and kept as a public final field, with no logic of its own; the field
 * named tokenRepository holds a WalletScreenLauncher.
 */
package unnamed;

import com.taltalor.app.repository.RepositoryHolder;
import com.taltalor.app.service.AssetDefinitionService;

/**
 * View model that gives a token screen its repositories and services.
 */
public final class TokenDataProvider extends ViewModelBase {
    public final WalletScreenLauncher tokenRepository;
    public final BalanceRepository balanceRepository;
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync walletTokenSync;
    public final RepositoryHolder repositoryHolder;

    /**
     * Arguments are stored unchanged and unchecked, so a null only fails when the screen uses it.
     */
    public TokenDataProvider(WalletScreenLauncher tokenRepository, BalanceRepository balanceRepository, AssetDefinitionService assetDefinitionService, WalletTokenSync walletTokenSync, RepositoryHolder repositoryHolder) {
        this.tokenRepository = tokenRepository;
        this.balanceRepository = balanceRepository;
        this.assetDefinitionService = assetDefinitionService;
        this.walletTokenSync = walletTokenSync;
        this.repositoryHolder = repositoryHolder;
    }
}
