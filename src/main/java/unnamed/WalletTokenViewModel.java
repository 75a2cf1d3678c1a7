package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.MessagePair;
import com.taltalor.app.entity.SignaturePair;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.service.AssetDefinitionService;

import java.util.ArrayList;

/**
 * View model of a token's transfer and redeem screen: follows the token's balance of the tracked
 * ids while the screen is open, and signs the message that hands them over.
 */
public final class WalletTokenViewModel extends ViewModelBase {
    public static final int DEFAULT_MODE = 0;
    public static final int WALLET_FLAG = 0;

    /** Where the screen reaches the signer: the service locator of the wallet in use. */
    public static final class LocatorHolder {
        public ServiceLocator locator;
    }

    public final LocatorHolder serviceHolder = new LocatorHolder();
    public final WalletRepository walletRepository;
    public final NavigationController navigationController;
    public final OrderRepository orderRepository;
    public final ActivityInjector walletAuthenticator;
    public final ProfileRepository repository;
    public final ProfileRepository localProfileRepository;
    public final WalletTokenSync tokenSync;
    public final AssetDefinitionService assetDefinitionService;

    public final MutableLiveData<Wallet> walletData = new MutableLiveData<>();
    public final MutableLiveData<SignaturePair> signatureData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> timerFinished = new MutableLiveData<>();
    public final MutableLiveData<Token> tokenUpdate = new MutableLiveData<>();
    /** The token ids being handed over; ids the wallet sends away leave the list. */
    public final ArrayList tokenIds = new ArrayList();
    public Token token;
    public String contractAddress;
    /** The message being signed, kept so the result can be matched to it. */
    public MessagePair messagePair;
    public CallbackObserver disposable;
    public CallbackObserver refreshDisposable;
    public CallbackObserver subscription;
    public Object emitterSubscription;

    public WalletTokenViewModel(WalletRepository walletRepository, NavigationController navigationController,
                                OrderRepository orderRepository, ActivityInjector walletAuthenticator,
                                ProfileRepository profileRepository, ProfileRepository localProfileRepository,
                                WalletTokenSync tokenSync, AssetDefinitionService assetDefinitionService) {
        this.walletRepository = walletRepository;
        this.navigationController = navigationController;
        this.orderRepository = orderRepository;
        this.walletAuthenticator = walletAuthenticator;
        this.repository = profileRepository;
        this.localProfileRepository = localProfileRepository;
        this.tokenSync = tokenSync;
        this.assetDefinitionService = assetDefinitionService;
    }

    /** Drops the message in signing, so a late signature isn't taken for a new request. */
    public final void reset() {
        messagePair = null;
    }

    /**
     * Reads the token's holdings again in the background; the screen hears of the new token
     * through tokenUpdate. Needs the wallet and the token set.
     */
    public final void fetchBalances() {
        Wallet wallet = walletData.getValue();
        Token current = token;
        if (wallet == null || current == null) {
            return;
        }
        ChainRepository chain = (ChainRepository) repository.assetStore;
        Deferred<Token> refresh = new BlockingSingle<Token>(() -> chain.refreshToken(wallet, current.tokenInfo, current), 3);
        refreshDisposable = refresh.subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread()).subscribe(
                (ThrowingConsumer<Token>) updated -> {
                    token = updated;
                    tokenUpdate.setValue(updated);
                },
                (ThrowingConsumer<Throwable>) this::handleError);
    }

    public final void handleError(Throwable error) {
        loading.postValue(Boolean.FALSE);
        ViewModelBase.error.postValue(new ErrorEnvelope(error.getMessage()));
    }

    @Override
    protected void onCleared() {
        if (subscription != null) {
            subscription.dispose();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        if (emitterSubscription != null) {
            ((CallbackObserver) emitterSubscription).dispose();
        }
        super.onCleared();
    }
}
