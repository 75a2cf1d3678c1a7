package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.service.AssetDefinitionService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.realm.Realm;

/**
 * Add-token screen: looks a contract address up on every network (or on one known chain), lists
 * each network where a token answers, and stores the tokens the user ticks in the wallet.
 */
public class AddTokenModel extends ViewModel
{
    public final WalletTokenSync tokensService;
    /** The wallet's chain filter; its chainIds are scanned right after the current chain. */
    public final WalletTokenSync networkFilter;
    public final RealmProvider realmStore;
    public final AssetDefinitionService assetDefinitionService;
    public final NetworkLookup networkRegistry;
    public final NetworkLookup networkRepository;
    public final WalletRepository walletRepository;

    public final MutableLiveData<ErrorEnvelope> error = new MutableLiveData<>();
    /** Chain the screen should switch to, when the address is known on one chain only. */
    public final MutableLiveData<Long> switchNetwork = new MutableLiveData<>();
    /** Networks still to answer. */
    public final MutableLiveData<Integer> scanCount = new MutableLiveData<>();
    /** A token found on one network. */
    public final MutableLiveData<Token> onToken = new MutableLiveData<>();
    /** Every token found, once all networks have answered. */
    public final MutableLiveData<Token[]> allTokens = new MutableLiveData<>();
    public final MutableLiveData<Wallet> wallet = new MutableLiveData<>();

    public final List<Token> scanResults = new CopyOnWriteArrayList<>();
    public final List<CallbackObserver> scanDisposables = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Long> scanChains = new ArrayList<>();
    public volatile int networkCount;
    public boolean singleChainScan;
    public long currentChainId = 1L;
    public long selectedChainId = 1L;

    public AddTokenModel(WalletTokenSync tokensService, RealmProvider realmStore,
                         AssetDefinitionService assetDefinitionService, NetworkRegistry networkRegistry,
                         WalletRepository walletRepository)
    {
        this.tokensService = tokensService;
        this.networkFilter = tokensService;
        this.realmStore = realmStore;
        this.assetDefinitionService = assetDefinitionService;
        this.networkRegistry = networkRegistry;
        this.networkRepository = networkRegistry;
        this.walletRepository = walletRepository;
    }

    /** Loads the current wallet; the screen starts its scan once it arrives. */
    public void prepare()
    {
        walletRepository.getDefaultWallet().subscribeOn(LazyHolder.LAZY_TWO)
                .subscribe((ThrowingConsumer<Wallet>) wallet::postValue,
                        (ThrowingConsumer<Throwable>) e -> error.postValue(new ErrorEnvelope(e.getMessage())));
    }

    /** Limits the scan to the given chains. */
    public void setScanChains(List<Long> chainIds)
    {
        scanChains.clear();
        scanChains.addAll(chainIds);
    }

    /**
     * One network's answer: a contract with a name or symbol is a token found there. When the
     * last network has answered, the whole list goes out.
     */
    public void reportToken(TokenInfo info, ContractType type)
    {
        if (!TextUtils.isEmpty(info.name) || !TextUtils.isEmpty(info.symbol))
        {
            NetworkInfo network = NetworkRegistry.getNetworkInfo(info.chainId);
            Token token = new Token(info, BigDecimal.ZERO, System.currentTimeMillis(),
                    network == null ? "" : network.getShortName(), type);
            Wallet current = wallet.getValue();
            if (current != null) token.setTokenWallet(current.address);
            scanResults.add(token);
            onToken.postValue(token);
            if (singleChainScan) switchNetwork.postValue(info.chainId);
        }
        networkCount = Math.max(0, networkCount - 1);
        scanCount.postValue(networkCount);
        if (networkCount == 0)
        {
            allTokens.postValue(scanResults.toArray(new Token[0]));
        }
    }

    /**
     * Stores the ticked tokens in the wallet, shown; reports true to onSuccess, or the failure to
     * onError, on the main thread.
     */
    public void saveTokens(List<TokenCardMeta> selected, ValueConsumer onError, ValueConsumer onSuccess)
    {
        Wallet current = wallet.getValue();
        if (current == null)
        {
            onError.accept(new IllegalStateException("No wallet"));
            return;
        }
        List<Token> chosen = new ArrayList<>();
        for (TokenCardMeta meta : selected)
        {
            for (Token token : scanResults)
            {
                if (token.tokenInfo.chainId == meta.getChain() && token.getAddress().equalsIgnoreCase(meta.getAddress()))
                {
                    chosen.add(token);
                    break;
                }
            }
        }
        LazyHolder.LAZY_TWO.scheduleDirect(() -> {
            try (Realm realm = realmStore.realmForWallet(current))
            {
                realm.executeTransaction(r -> {
                    for (Token token : chosen) storeToken(r, token);
                });
                handler.post(() -> onSuccess.accept(Boolean.TRUE));
            }
            catch (Exception e)
            {
                handler.post(() -> onError.accept(e));
            }
        });
    }

    private static void storeToken(Realm realm, Token token)
    {
        String key = token.getDatabaseKey();
        RealmToken row = realm.where(RealmToken.class).equalTo("address", key).findFirst();
        if (row == null)
        {
            row = realm.createObject(RealmToken.class, key);
            row.setAddedTime(System.currentTimeMillis());
        }
        row.setName(token.tokenInfo.name);
        row.setSymbol(token.tokenInfo.symbol);
        row.setDecimals(token.tokenInfo.decimals);
        row.setChainId(token.tokenInfo.chainId);
        row.setInterfaceSpec(token.getInterfaceSpec().ordinal());
        row.setBalance(token.balance.toPlainString());
        row.setEnabled(true);
        row.setVisibilityChanged(true);
        row.setUpdateTime(System.currentTimeMillis());
    }

    @Override
    protected void onCleared()
    {
        for (CallbackObserver observer : scanDisposables) observer.dispose();
        scanDisposables.clear();
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
