package unnamed;

import android.content.Context;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.token.entity.EthereumMessage;
import com.taltalor.token.entity.MagicLinkData;
import com.taltalor.token.entity.SignMessageType;
import com.taltalor.token.tools.ParseMagicLink;
import com.taltalor.token.tools.TokenDefinition;

import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.List;

public final class TokenScriptViewModel extends ViewModelBase {
    public static final int DEFAULT_ORDER = 0;
    public static final int DEFAULT_MODE = 0;
    public final SafeMutableLiveData pendingA = new SafeMutableLiveData();
    public final SafeMutableLiveData pendingB = new SafeMutableLiveData();
    public final SafeMutableLiveData pendingC = new SafeMutableLiveData();
    /** The token's script definition, published again whenever it is reloaded. */
    public final ServiceLocator.Live<TokenDefinition> definitionUpdate = new ServiceLocator.Live<>();
    public final AssetDefinitionService assetDefinitionService;
    public final OrderRepository eventService;
    public final ConfigRepository walletService;
    public final WalletTokenSync tokenService;
    public final ActivityInjector sessionService;
    public final ContractLookup contractService;
    public ParseMagicLink parser;
    public Token token;
    public byte[] rawBytes;
    /** The same definition service, under the name the function screen reads it by. */
    public final AssetDefinitionService assetService;
    /** The same token sync, as the source the token lists read. */
    public final WalletTokenSync tokenSource;
    /** Opens the wallet's Realm, where the screen watches its token. */
    public final RealmProvider realmStore = new RealmProvider();
    /** The wallet the screen acts for; set by the screen once it is known. */
    public Wallet wallet;
    /** Estimates the gas of the transactions the script builds; set by the screen for its chain. */
    public GasEstimator gasEstimator;

    /**
     * The constructor only stores the services. Nothing here sets parser, token or rawBytes, so
     * readers must handle null.
     */
    public TokenScriptViewModel(ConfigRepository configRepository, WalletTokenSync walletTokenSync, OrderRepository orderRepository, ContractLookup contractLookup, ActivityInjector activityInjector, AssetDefinitionService assetDefinitionService) {
        this.walletService = configRepository;
        this.tokenService = walletTokenSync;
        this.eventService = orderRepository;
        this.contractService = contractLookup;
        this.sessionService = activityInjector;
        this.assetDefinitionService = assetDefinitionService;
        this.assetService = assetDefinitionService;
        this.tokenSource = walletTokenSync;
    }

    /** The token's data is read again (its definition changed); the fresh token replaces it. */
    public void reloadToken(Token reloaded) {
        assetDefinitionService.fetchTokenData(reloaded).subscribeOn(LazyHolder.LAZY_TWO)
                .subscribe(result -> token = result, this::onError);
    }

    /**
     * The order of a magic link for the token's ids (rawBytes: no price, the expiry in seconds, the
     * contract and the ids) is signed by the wallet as a personal message; UniversalLinkCallback
     * puts the completed link into pendingC.
     */
    public void generateUniversalLink(Context context, List<BigInteger> ids, long expiry) {
        MagicLinkData order = new MagicLinkData();
        order.prefix = new byte[1];
        order.amount = BigInteger.ZERO;
        order.expiry = expiry;
        order.nonce = BigInteger.ZERO;
        order.contractAddress = token.getAddress();
        order.tokenIds = ids;
        rawBytes = ParseMagicLink.orderBytes(order);
        ServiceLocator signer = eventService.transactions;
        if (signer.ensResolver == null) {
            signer.ensResolver = new EnsResolver(ChainRepository.getWeb3j(token.tokenInfo.chainId), context);
        }
        EthereumMessage message = new EthereumMessage(Numeric.toHexString(rawBytes), "", token.tokenInfo.chainId,
                SignMessageType.SIGN_PERSONAL_MESSAGE);
        new BlockingSingle<>(new TaskCallable2(signer.ensResolver, wallet, message, 8), 3).subscribeOn(LazyHolder.LAZY_TWO)
                .subscribe(new UniversalLinkCallback(this, 0), new UniversalLinkCallback(this, 1));
    }

    public final void onError(Throwable throwable) {
        progress.postValue(Boolean.FALSE);
        error.postValue(new ErrorEnvelope(throwable.getMessage()));
    }
}
