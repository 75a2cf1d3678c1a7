package unnamed;

import android.content.Context;
import android.util.Pair;

import com.taltalor.app.entity.CurrencyItem;
import com.taltalor.app.entity.ServiceSyncCallback;
import com.taltalor.app.service.AssetDefinitionService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * View model of the wallets screen: the stored wallets, the current one, and a token sync per
 * wallet so each row can show its value while the list is open.
 */
public final class WalletSyncViewModel extends ViewModelBase implements ServiceSyncCallback {
    /** Key the public key of a wallet is stored under. */
    public static final String publicKeyTag = "publicKey";

    /** Reports a wallet's sync to the list, keyed by the lower-case wallet address. */
    public interface SyncListener {
        void syncUpdate(String walletAddress, Pair status);

        void syncCompleted(String walletAddress, Pair status);
    }

    public final AppServices services;
    public final DataStore walletStore;
    public final WalletRepository walletRepository;
    public final WalletScreenLauncher tokenRepository;
    /** Opens the home screen after a wallet is picked. */
    public final Object homeRouter;
    public final ConfigRepository keyRepository;
    public final ActivityInjector authenticator;
    public final DatabaseHolder databaseHolder;
    public final AssetStore assetStore;
    public final LocaleHolder settingsStore;
    public final AssetDefinitionService assetDefinitionService;
    public final TokenStore tokenStore;
    public final Context context;
    /** The user's currency, handed to the wallet actions screen. */
    public final CurrencyItem currencyItem;

    /** All stored wallets, as the list shows them. */
    public final LiveValue wallets = new LiveValue();
    /** The wallet currently in use. */
    public final LiveValue defaultWallet = new LiveValue();
    /** A wallet whose ENS name was resolved. */
    public final LiveValue ensLiveData = new LiveValue();
    /** A wallet the user picked to send from. */
    public final LiveValue sendLiveData = new LiveValue();
    /** Running token syncs by lower-case wallet address. */
    public final Map<String, WalletTokenSync> syncingWallets = new ConcurrentHashMap<>();
    /** Set by the list that shows each wallet's sync state. */
    public SyncListener syncListener;
    /** The wallet stream of the current load. */
    public CallbackObserver defaultWalletDisposable;
    /** The one-off wallet query of the current load. */
    public CallbackObserver walletObserver;

    public WalletSyncViewModel(AppServices services, DataStore walletStore, WalletRepository walletRepository,
            WalletScreenLauncher tokenRepository, Object homeRouter, ConfigRepository keyRepository,
            ActivityInjector authenticator, DatabaseHolder databaseHolder, AssetStore assetStore,
            LocaleHolder settingsStore, AssetDefinitionService assetDefinitionService, TokenStore tokenStore,
            Context context) {
        this.services = services;
        this.walletStore = walletStore;
        this.walletRepository = walletRepository;
        this.tokenRepository = tokenRepository;
        this.homeRouter = homeRouter;
        this.currencyItem = TokenRepository.getCurrency(LocaleHolder.currencyCode);
        this.keyRepository = keyRepository;
        this.authenticator = authenticator;
        this.databaseHolder = databaseHolder;
        this.assetStore = assetStore;
        this.settingsStore = settingsStore;
        this.assetDefinitionService = assetDefinitionService;
        this.tokenStore = tokenStore;
        this.context = context;
    }

    /** A finished wallet sync is dropped; the list already had its final value. */
    @Override
    public void syncComplete(WalletTokenSync sync, int chainId) {
        syncingWallets.remove(sync.walletAddress.toLowerCase());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (defaultWalletDisposable != null) {
            defaultWalletDisposable.dispose();
        }
        if (walletObserver != null) {
            walletObserver.dispose();
        }
        for (WalletTokenSync sync : syncingWallets.values()) {
            sync.cancelPendingTasks();
        }
        syncingWallets.clear();
    }
}
