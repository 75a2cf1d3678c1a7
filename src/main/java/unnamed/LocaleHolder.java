package unnamed;

import android.content.Context;

import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.repository.KeyProviderJNIImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Keeps token prices in the user's currency: the chains' own coins (refreshed as a whole, see
 * TickerPipelineStep) and ERC20 tokens chain by chain. Prices are cached in the ticker Realm, so
 * a token fetched a short while ago is not asked for again.
 */
public final class LocaleHolder {
    /** ISO code of the currency prices are shown in ("currency_locale" in the settings). */
    public static String currencyCode = TokenRepository.DEFAULT_CURRENCY;
    /** The sign put before an amount in that currency ("currency_symbol" in the settings). */
    public static String currencySymbol = "$";
    /** When the chains' coin prices were last refreshed (milliseconds); 0 before the first. */
    public static long lastUpdate = 0L;

    /** The price service's coin id of each chain's own coin. */
    public static final HashMap<Long, String> nativeCoinIds = new HashMap<>();
    /** The price service's platform id of each chain, under which its token contracts are priced. */
    public static final HashMap<Long, String> platformIds = new HashMap<>();

    /** Coin prices are refreshed at most this often. */
    public static final long TICKER_REFRESH_MS = TimeUnit.MINUTES.toMillis(5);
    /** A cached token price younger than this is used without asking again. */
    public static final long TOKEN_TICKER_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(10);

    static {
        nativeCoinIds.put(1L, "ethereum");
        nativeCoinIds.put(56L, "binancecoin");
        nativeCoinIds.put(137L, "polygon-ecosystem-token");
        nativeCoinIds.put(42161L, "ethereum");
        nativeCoinIds.put(10L, "ethereum");
        nativeCoinIds.put(8453L, "ethereum");

        platformIds.put(1L, "ethereum");
        platformIds.put(56L, "binance-smart-chain");
        platformIds.put(137L, "polygon-pos");
        platformIds.put(42161L, "arbitrum-one");
        platformIds.put(10L, "optimistic-ethereum");
        platformIds.put(8453L, "base");
    }

    public final Context context;
    public final HttpClient httpClient;
    public final TokenStore preferenceStore;
    public final RepositoryCache tickerRepository;
    public final KeyProviderJNIImpl keyProvider;
    /** Coin prices of the current refresh, by chain id, until they are written to the Realm. */
    public final ConcurrentHashMap<Long, TokenTicker> tickers = new ConcurrentHashMap<>();
    /** Units of the user's currency per US dollar; 1 until the first refresh. */
    public double exchangeRate = 1.0d;
    /** The coin price refresh under way, or null. */
    public CallbackObserver disposable;

    public LocaleHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        this.httpClient = new HttpClient(builder);
        this.preferenceStore = new TokenStore(this.context);
        this.tickerRepository = new RealmProvider();
        this.keyProvider = NetworkRegistry.KEY_PROVIDER;
        currencyCode = preferenceStore.prefs.getString("currency_locale", TokenRepository.DEFAULT_CURRENCY);
        currencySymbol = preferenceStore.prefs.getString("currency_symbol", TokenRepository.getCurrency(currencyCode).getSymbol());
    }

    /** A chart needs the coin (or the token's platform) to be known to the price service. */
    public static boolean supportsChart(Token token) {
        long chainId = token.tokenInfo.chainId;
        return token.isEthereum() ? nativeCoinIds.containsKey(chainId) : platformIds.containsKey(chainId);
    }

    /**
     * One token's entry of a price answer, e.g. {"usd": 1.0, "usd_24h_change": -0.2}, read for the
     * current currency. A missing change reads as 0.
     */
    public final TokenTicker parseTicker(JSONObject entry) {
        String code = currencyCode.toLowerCase();
        double price = entry.optDouble(code, 0.0d);
        double change = entry.optDouble(code + "_24h_change", 0.0d);
        if (Double.isNaN(change)) {
            change = 0.0d;
        }
        return new TokenTicker(Double.toString(price), Double.toString(change), currencyCode, null, System.currentTimeMillis());
    }

    /** The cached price of a token: the chain's coin under "eth", a token under its address. */
    public final TokenTicker getTicker(Token token) {
        String key = token.isEthereum() ? "eth" : token.getAddress().toLowerCase();
        return ((RealmProvider) tickerRepository).findTicker(RealmProvider.tickerKey(token.tokenInfo.chainId, key));
    }

    /**
     * Prices of a chain's tokens, keyed by lowercased address: fresh cached ones as they are, the
     * rest asked for and cached. Also starts a coin price refresh when the last one is old.
     */
    public final Deferred<Map<String, TokenTicker>> fetchBalances(long chainId, List<TokenCardMeta> tokens) {
        updateTickers();
        ArrayList<TokenCardMeta> list = new ArrayList<>(tokens);
        Deferred cached = Deferred.fromCallable(() -> cachedTickers(chainId, list));
        return priceMissing(cached, chainId, list);
    }

    /**
     * As fetchBalances, but asks for every token's price however fresh its cached one is: used
     * when the user refreshes a token.
     */
    public final Deferred<Map<String, TokenTicker>> updateBalances(long chainId, List<TokenCardMeta> tokens) {
        updateTickers();
        ArrayList<TokenCardMeta> list = new ArrayList<>(tokens);
        return priceMissing(Deferred.just(new HashMap<String, TokenTicker>()), chainId, list);
    }

    /** Asks for the prices the known map lacks, merges them in and caches them. */
    public final Deferred<Map<String, TokenTicker>> priceMissing(Deferred known, long chainId, ArrayList<TokenCardMeta> tokens) {
        Deferred merged = known.flatMap(new ContinuationTask(this, tokens, chainId, 5));
        ThrowingFunction<Object, Map<String, TokenTicker>> store = prices -> storeTickers(chainId, (Map<String, TokenTicker>) prices);
        return merged.map(store);
    }

    /**
     * Starts the coin price refresh (currency rate, then coin prices, then the Realm) unless one
     * is under way or the last one is recent.
     */
    public final synchronized void updateTickers() {
        if ((disposable == null || disposable.isDisposed()) && System.currentTimeMillis() - lastUpdate >= TICKER_REFRESH_MS) {
            new TickerPipelineStep(this, 1).accept(System.currentTimeMillis());
        }
    }

    /** Cached prices of these tokens that are young enough to keep. */
    public final Map<String, TokenTicker> cachedTickers(long chainId, List<TokenCardMeta> tokens) {
        HashMap<String, TokenTicker> prices = new HashMap<>();
        RealmProvider provider = (RealmProvider) tickerRepository;
        for (TokenCardMeta meta : tokens) {
            String address = meta.getAddress().toLowerCase();
            TokenTicker ticker = provider.findTicker(RealmProvider.tickerKey(chainId, address));
            if (ticker != null && ticker.getTickerAgeMillis() < TOKEN_TICKER_MAX_AGE_MS) {
                prices.put(address, ticker);
            }
        }
        return prices;
    }

    /** Writes the chain's prices to the cache (unchanged ones stay as they are) and hands them on. */
    public final Map<String, TokenTicker> storeTickers(long chainId, Map<String, TokenTicker> prices) {
        if (!prices.isEmpty()) {
            ((RealmProvider) tickerRepository).storeTickers(prices, chainId);
        }
        return prices;
    }
}
