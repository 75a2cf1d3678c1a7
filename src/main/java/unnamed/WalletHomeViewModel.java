package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.PopupWindow;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.RepositoryHolder;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.walletconnect.AWWalletConnectClient;

/**
 * The view model of the wallet's token page: the wallet shown, its portfolio figures and the
 * services the page's actions use.
 */
public final class WalletHomeViewModel extends ViewModel {
    /** Read by other classes only to make sure this class is loaded. */
    public static final int initMarker = 0;

    /** Builds the page a buy action opens: an on-ramp for the given asset (or any) to the address. */
    public interface UrlBuilder {
        String buildUrl(String asset, String address);
    }

    public final ProfileRepository profileRepository;
    public final DelayedScheduler scheduler;
    public final WalletRepository walletRepository;
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync tokenSync;
    public final ProfileRepository assetProfileRepository;
    public final WalletScreenLauncher tokenRepository;
    public final ThrottleHelper throttleHelper;
    public final NavigationController navigationController;
    public final RealmProvider realmProvider;
    public final RepositoryHolder repositoryHolder;
    public final AWWalletConnectClient walletConnectClient;
    public final Context context;

    public final MutableLiveData<Wallet> currentWallet = new MutableLiveData<>();
    /** The portfolio figures last loaded for the wallet, for the page header. */
    public final MutableLiveData<Pair> portfolio = new MutableLiveData<>();
    public final UrlBuilder urlBuilder = (asset, address) -> {
        Uri.Builder builder = Uri.parse("https://app.ramp.network/").buildUpon()
                .appendQueryParameter("userAddress", address);
        if (!TextUtils.isEmpty(asset)) {
            builder.appendQueryParameter("swapAsset", asset);
        }
        return builder.build().toString();
    };
    /** The wallet menu while it is open, so each entry can close it first. */
    public PopupWindow popupWindow;
    public Pair lastPair;
    /** The running portfolio load, disposed before another starts. */
    public CallbackObserver subscription;

    public WalletHomeViewModel(ProfileRepository profileRepository, DelayedScheduler scheduler, WalletRepository walletRepository,
            AssetDefinitionService assetDefinitionService, WalletTokenSync tokenSync, ProfileRepository assetProfileRepository,
            WalletScreenLauncher tokenRepository, ThrottleHelper throttleHelper, NavigationController navigationController,
            RealmProvider realmProvider, RepositoryHolder repositoryHolder, AWWalletConnectClient walletConnectClient, Context context) {
        this.profileRepository = profileRepository;
        this.scheduler = scheduler;
        this.walletRepository = walletRepository;
        this.assetDefinitionService = assetDefinitionService;
        this.tokenSync = tokenSync;
        this.assetProfileRepository = assetProfileRepository;
        this.tokenRepository = tokenRepository;
        this.throttleHelper = throttleHelper;
        this.navigationController = navigationController;
        this.realmProvider = realmProvider;
        this.repositoryHolder = repositoryHolder;
        this.walletConnectClient = walletConnectClient;
        this.context = context;
    }

    public Wallet getWallet() {
        return currentWallet.getValue();
    }

    /** The shown wallet's address, or "" before a wallet is loaded. */
    public String getWalletAddress() {
        Wallet wallet = currentWallet.getValue();
        return wallet == null || wallet.address == null ? "" : wallet.address;
    }

    /**
     * Shows portfolio figures; cached figures come first and are replaced when a fetch returns.
     */
    public void handlePair(Pair pair, Sample cacheInfo) {
        if (pair != null) {
            portfolio.postValue(pair);
        }
    }
}
