/*
 * Bundles about thirty unrelated background jobs into one Callable, each picked by an integer task
 * id given at construction. Each job reads its inputs from three untyped slots, casts them to the
 * types it needs, and then calls into token, wallet, price, signing, Realm storage or WorkManager
 * code. Some jobs are pure lookups that return a value. Others write to Realm, to shared
 * preferences, to a static chart cache or to the network. Any exception, checked or not, leaves
 * call() unchanged through the generic rethrow helper at the bottom, so callers see the original
 * failure rather than a wrapper.
 */
package unnamed;

import org.web3j.crypto.Keys;

import timber.log.Timber;

import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import androidx.work.impl.WorkDatabase;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.app.entity.EasAttestation;
import com.taltalor.app.entity.FeeHistory;
import com.taltalor.app.entity.MessagePair;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.SignaturePair;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.attestation.ImportAttestation;
import com.taltalor.app.entity.tokendata.TokenGroup;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.app.entity.tokenscript.TokenscriptFunction;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.repository.entity.RealmTokenTicker;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.swap.lifi.LifiQuote;
import com.taltalor.app.ui.BackupKeyActivity;
import com.taltalor.app.ui.widget.entity.HistoryChart;
import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.ContractInfo;
import com.taltalor.token.entity.Signable;
import com.taltalor.token.entity.TransactionResult;
import com.taltalor.token.entity.XMLDsigDescriptor;
import com.taltalor.token.tools.TokenDefinition;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import wallet.core.java.AnySigner;
import wallet.core.jni.CoinType;
import wallet.core.jni.proto.Common;
import wallet.core.jni.proto.Solana;

/**
 * One instance runs one job. taskId chooses the switch branch, and owner, value and extra carry
 * that job's arguments, whose types differ per branch. Passing objects in a different order than
 * the chosen branch expects fails with a ClassCastException when call() runs, not at construction.
 */
public final class TaskCallable2 implements Callable {
    /**
     * Selects the branch in call(). Ids 0 to 28 have explicit cases, and any other id, such as the
     * 29 set by the Token constructor, falls to the default branch.
     */
    public final int taskId;
    public final Object extra;
    public final Object owner;
    public final Object value;

    /**
     * Fixes the id to 24, the branch that refreshes stored token labels. The realm provider goes
     * into value, the wallet into extra and the asset definition service into owner, which is the
     * layout case 24 reads back.
     */
    public TaskCallable2(RealmProvider realmProvider, Wallet wallet, AssetDefinitionService assetDefinitionService) {
        taskId = 24;
        value = realmProvider;
        extra = wallet;
        owner = assetDefinitionService;
    }

    /**
     * All work happens here on whatever thread the caller chooses; several branches block on
     * network I/O or Thread.sleep, so this should not run on a UI thread.
     */
    @Override
    public final Object call() {
        try {
            int taskId = this.taskId;
            // Declared outside the switch so the price-chart branch can reset it for each URL and
            // test it after the retry loop.
            PriceHistory priceHistory = null;
            switch (taskId) {
                case 0:
                    AssetDefinitionService assetDefinitionService = (AssetDefinitionService) this.owner;
                    TokenDefinition tokenDef = (TokenDefinition) this.value;
                    Token token = (Token) this.extra;
                    assetDefinitionService.getClass();
                    // Walks every attribute of the definition. Attributes that depend on a token
                    // id are evaluated once per id the token holds, so a token with three assets
                    // runs applyAttribute three times for such an attribute. All other attributes
                    // run once with id zero.
                    Iterator<Map.Entry<String, Attribute>> attrIt = tokenDef.attributes.entrySet().iterator();
                    while (attrIt.hasNext()) {
                        Map.Entry<String, Attribute> nextAttr = attrIt.next();
                        if (nextAttr.getValue().usesTokenId()) {
                            Iterator<BigInteger> it = token.getTokenAssets().keySet().iterator();
                            while (it.hasNext()) {
                                assetDefinitionService.applyAttribute(token, tokenDef, nextAttr.getValue(), it.next());
                            }
                        } else {
                            assetDefinitionService.applyAttribute(token, tokenDef, nextAttr.getValue(), BigInteger.ZERO);
                        }
                    }
                    // Returns TRUE whenever the loop finishes; the result of each applyAttribute
                    // call is not collected.
                    return Boolean.TRUE;
                case 1:
                    AssetDefinitionService assetDefinitionService2 = (AssetDefinitionService) this.owner;
                    File file = (File) this.extra;
                    TokenDefinition tokenDef2 = (TokenDefinition) this.value;
                    Context context = assetDefinitionService2.context;
                    // An unreadable file skips verification entirely, but the file is still
                    // returned below.
                    if (file.canRead()) {
                        TokenScriptFile tsFile = new TokenScriptFile(context, file.getAbsolutePath());
                        // The MD5 of the script file is the cache key for its signature
                        // descriptor, so a changed file gets a new lookup and a new saved
                        // descriptor.
                        String md5 = tsFile.calcMD5();
                        XMLDsigDescriptor descriptor = assetDefinitionService2.getDescriptor(md5);
                        // Verification only runs when nothing is cached for this MD5 or the cached
                        // descriptor has no key name. A fully populated cached descriptor is
                        // reused as is.
                        if (descriptor == null || descriptor.keyName == null) {
                            ContractInfo holdingToken = (ContractInfo) tokenDef2.contracts.get(tokenDef2.holdingToken);
                            String filePath = file.getAbsolutePath();
                            // the script URI is always empty here, so the local file is verified
                            if (TextUtils.isEmpty("")) {
                                TokenScriptFile script = new TokenScriptFile(context, filePath);
                                // The signer id is resolved from the holding contract's first
                                // chain id and first address. The same pair is passed into the
                                // descriptor parse, so the result is tied to that contract.
                                String prefKey = assetDefinitionService2.resolveSignerId(holdingToken.getfirstChainId(), holdingToken.getFirstAddress());
                                descriptor = assetDefinitionService2.claimService.parseDescriptor(script.getInputStream(), holdingToken.getfirstChainId(), holdingToken.getFirstAddress(), prefKey);
                            } else {
                                TokenScriptVerifier verifier = assetDefinitionService2.claimService;
                                long firstChainId = holdingToken.getfirstChainId();
                                String firstAddress = holdingToken.getFirstAddress();
                                GsonContext gson = verifier.gson;
                                descriptor = new XMLDsigDescriptor();
                                descriptor.result = "fail";
                                try {
                                    JSONObject sourceRequest = new JSONObject();
                                    sourceRequest.put("sourceType", "scriptUri");
                                    sourceRequest.put("sourceId", firstChainId + "-" + Keys.toChecksumAddress(firstAddress));
                                    sourceRequest.put("sourceUrl", "");
                                    RawHttpResponse verifyResponse = verifier.post(HttpBody.create(sourceRequest.toString(), MediaType.get("application/json; charset=utf-8")));
                                    if (verifyResponse.code / 100 == 2) {
                                        JsonObject verifyJson = (JsonObject) gson.fromJson(JsonObject.class, verifyResponse.body.string());
                                        if (!verifyJson.members.containsKey("error")) {
                                            JsonObject overview = verifyJson.getObject("overview");
                                            if (overview != null) {
                                                ValueList originStatuses = overview.getArray("originStatuses");
                                                if (!originStatuses.elements.isEmpty()) {
                                                    if (gson.fromJson(originStatuses.getElement(0).toString(), OriginStatus.class) == null) {
                                                        throw null;
                                                    }
                                                    throw new ClassCastException();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e1) {
                                    TimberLog.logException(e1);
                                }
                            }
                            // The signature type is determined on the freshly parsed descriptor
                            // before it is saved, so the stored copy already carries it.
                            tsFile.determineSignatureType(descriptor);
                            assetDefinitionService2.saveDescriptor(md5, descriptor);
                        }
                    }
                    // The file is returned whether or not verification ran.
                    return file;
                case 2:
                    BackupKeyController backupKeyController = (BackupKeyController) this.owner;
                    Wallet wallet = (Wallet) this.value;
                    BackupKeyActivity backupKeyActivity = (BackupKeyActivity) this.extra;
                    ActivityInjector activityInjector = backupKeyController.injector;
                    // Clears any earlier pending result and binds the current activity and wallet
                    // to the injector before the authentication check, because that check works on
                    // this shared injector state.
                    activityInjector.pendingResult = null;
                    activityInjector.activity = backupKeyActivity;
                    activityInjector.wallet = wallet;
                    KeyguardManager keyguardManager = (KeyguardManager) activityInjector.context.getSystemService("keyguard");
                    // A null KeyguardManager is treated the same as an unsecured device. Either
                    // one yields ErrorResult code 2 without prompting for authentication.
                    if (keyguardManager != null ? !keyguardManager.isDeviceSecure() : true) {
                        return new ErrorResult(2, "Device is not locked");
                    }
                    return activityInjector.checkDeviceAuth();
                case 3:
                    TaskScheduler taskExecutor = (TaskScheduler) this.owner;
                    // Only schedules the job: the wrapped callable and config repository run later
                    // on the scheduler's executor, and the returned Future is handed back at once.
                    return taskExecutor.executor.submit(new LogRunnable(27, (Callable) this.value, (ConfigRepository) this.extra));
                case 4:
                    GasEstimator gasEstimator = (GasEstimator) this.owner;
                    RequestBuilder request = (RequestBuilder) this.value;
                    NetworkInfo network = (NetworkInfo) this.extra;
                    HttpRequest httpRequest = request.build();
                    FeeHistory history;
                    try {
                        boolean feeHistoryLoaded = false;
                        FeeHistory loaded = null;
                        // try-with-resources closes the response on every path. Only a 2xx status
                        // with a parsable "result" object sets the loaded flag.
                        try (RawHttpResponse response = gasEstimator.httpClient.newCall(httpRequest).execute()) {
                            if (response.code / 100 == 2) {
                                JSONObject jsonResp = new JSONObject(response.body.string());
                                // Parsing the "result" member of the JSON-RPC reply into
                                // FeeHistory. A reply without "result" throws JSONException, which
                                // is logged below as a network without EIP-1559 support.
                                loaded = (FeeHistory) new GsonContext().fromJson(FeeHistory.class, jsonResp.getJSONObject("result").toString());
                                feeHistoryLoaded = true;
                            }
                        }
                        if (feeHistoryLoaded) {
                            return loaded;
                        }
                    } catch (JSONException jsonx) {
                        String errorMessage = String.format("Note: %s does not appear to have EIP1559 support", network.getShortName());
                        Object[] objArr = new Object[0];
                        Timber.e(errorMessage, objArr);
                    } catch (Exception e2) {
                        TimberLog.logException(e2);
                    }
                    // Reached on a non-2xx status, a JSON error or any other exception. The caller
                    // always gets a FeeHistory, possibly an empty one, never null.
                    history = new FeeHistory();
                    return history;
                case 5:
                    String key = (String) this.owner;
                    ChartRange request2 = (ChartRange) this.value;
                    List<String> urls = (List) this.extra;
                    String currencyCode = LocaleHolder.currencyCode;
                    // Cache key is key, day range and currency joined by "|", for example
                    // "tok|30|USD". Switching currency therefore misses the cache instead of
                    // showing prices in the old currency.
                    String combine = HashCombiner.combine(key, "|").append(request2.days).append("|").append(currencyCode).toString();
                    CachedHistory entry = (CachedHistory) HistoryChart.cache.get(combine);
                    // A cached chart younger than fifteen minutes (900,000 ms) is returned without
                    // any network call.
                    if (entry != null && System.currentTimeMillis() - entry.time < 15 * 60 * 1000L) {
                        return entry.history;
                    }
                    if (urls != null) {
                        Iterator<String> uit = urls.iterator();
                        while (uit.hasNext()) {
                            String url = uit.next();
                            // Reset for each URL so a failure on one source is not mistaken for
                            // data left over from an earlier one.
                            priceHistory = null;
                            if (url != null && !url.trim().isEmpty()) {
                                // Up to three attempts per URL (retries 0, 1 and 2). A 429 or an
                                // exception moves to the next attempt; any other response ends
                                // this URL after one attempt.
                                for (int retries = 0; retries <= 2; retries++) {
                                    // at most one history request per second across all callers
                                    synchronized (PriceHistory.class) {
                                        // Example: if the last request was stamped 300 ms ago,
                                        // waitTime is 700 and this thread sleeps 700 ms. The
                                        // timestamp is written inside the same lock, so concurrent
                                        // callers queue one behind another.
                                        long waitTime = 1000 - (System.currentTimeMillis() - PriceHistory.updatedAt);
                                        if (waitTime > 0) {
                                            try {
                                                Thread.sleep(waitTime);
                                            } catch (InterruptedException e3) {
                                                // The interrupt flag is restored rather than
                                                // swallowed, and the request still goes ahead.
                                                Thread.currentThread().interrupt();
                                            }
                                        }
                                        PriceHistory.updatedAt = System.currentTimeMillis();
                                    }
                                    PriceHistory parsed = null;
                                    try (RawHttpResponse resp = HistoryChart.httpClient.newCall(new RequestBuilder(9).url(url).build()).execute()) {
                                        if (resp.code == 429) {
                                            long delay;
                                            String retryAfter = resp.headers.get("Retry-After");
                                            if (retryAfter != null) {
                                                try {
                                                    // Retry-After is read as whole seconds and clamped
                                                    // to between 0 and 5,000 ms. For example, "3" waits
                                                    // 3,000 ms and "12" waits 5,000 ms. A non-numeric
                                                    // header falls back to the linear backoff.
                                                    delay = Math.min(5000L, Math.max(0L, Long.parseLong(retryAfter.trim()) * 1000L));
                                                } catch (NumberFormatException e6) {
                                                    delay = (retries + 1L) * 1200L;
                                                }
                                            } else {
                                                // Linear backoff of 1,200, 2,400 or 3,600 ms for
                                                // attempts 0, 1 and 2. After the third 429 the loop
                                                // ends with no data and the next URL is tried.
                                                delay = (retries + 1L) * 1200L;
                                            }
                                            try {
                                                Thread.sleep(delay);
                                            } catch (InterruptedException e7) {
                                                Thread.currentThread().interrupt();
                                            }
                                            continue;
                                        }
                                        // A non-429 error status, or a missing body, leaves parsed
                                        // null. The break below then stops retrying this URL
                                        // without another attempt.
                                        if (resp.isSuccessful() && resp.body != null) {
                                            parsed = PriceHistory.parsePrices(resp.body.string());
                                        }
                                    } catch (Exception e8) {
                                        TimberLog.logException(e8);
                                        // No sleep after the final failed attempt, because the
                                        // loop is about to end anyway.
                                        if (retries < 2) {
                                            try {
                                                Thread.sleep((retries + 1L) * 1200L);
                                            } catch (InterruptedException e9) {
                                                Thread.currentThread().interrupt();
                                            }
                                        }
                                        continue;
                                    }
                                    priceHistory = parsed;
                                    break;
                                }
                            }
                            if (priceHistory != null) {
                                // Only a successful fetch refreshes the cache entry. The first URL
                                // that yields data wins, and later URLs are not tried.
                                HistoryChart.cache.put(combine, new CachedHistory(priceHistory));
                                return priceHistory;
                            }
                        }
                    }
                    // When every source fails, a stale cached chart older than fifteen minutes is
                    // still preferred over returning null.
                    if (entry != null) {
                        return entry.history;
                    }
                    return null;
                case 6:
                    ImportAttestation importAttestation = (ImportAttestation) this.owner;
                    return ImportAttestation.processAttestation(importAttestation, (EasAttestation) this.value, (String) this.extra);
                case 7:
                    EnsResolver ensResolver = (EnsResolver) this.owner;
                    Wallet wallet2 = (Wallet) this.value;
                    String callData = (String) this.extra;
                    File file2 = ensResolver.cacheFile;
                    // Resolution uses the wallet's address together with the resolver's cache file
                    // and the supplied call data. The call is static, so the resolver instance
                    // only contributes its file.
                    return EnsResolver.resolve(wallet2.address, file2, callData);
                case 8:
                    EnsResolver ensResolver2 = (EnsResolver) this.owner;
                    Wallet wallet3 = (Wallet) this.value;
                    Signable signable = (Signable) this.extra;
                    // The signable is signed over its prehash, not its raw message, so the hashing
                    // step is left to the Signable.
                    SignatureFromKey sigData = ensResolver2.signer.sign(wallet3, signable.getPrehash());
                    byte[] sig = sigData.signature;
                    if (sig != null) {
                        // shift the recovery id into the 27/28 range
                        if (sig.length == 65 && sig[64] < 27) {
                            sig[64] = (byte) (sig[64] + 27);
                            sigData.signature = sig;
                        }
                    }
                    return sigData;
                case 9:
                    EnsResolver ensResolver3 = (EnsResolver) this.owner;
                    ensResolver3.getClass();
                    RawTransaction payload = (RawTransaction) this.value;
                    // The raw transaction is encoded before signing, so the signer receives the
                    // serialized transaction bytes.
                    byte[] data = TransactionEncoder.encode(payload);
                    Wallet signingWallet = (Wallet) this.extra;
                    SignatureFromKey signed = ensResolver3.signer.sign(signingWallet, data);
                    // A signature that cannot be split into its components is not thrown. It is
                    // returned with status 4 and a message, so callers must check status, not just
                    // for null.
                    if (CryptoFunctions.sigFromByteArray(signed.signature) == null) {
                        signed.status = 4;
                        signed.message = "Incorrect signature length";
                    }
                    return signed;
                case 10:
                    String address = (String) this.owner;
                    String currentAddress = (String) this.value;
                    LifiQuote quote = (LifiQuote) this.extra;
                    int timeout = LifiExecutionController.DEFAULT_INT;
                    // Derives the Solana address and private key for the given address. The first
                    // element of the pair is compared against the quote's source address before
                    // anything is signed.
                    SolanaKeyPair auth = IndexValidator.deriveSolanaKey(address);
                    byte[] key2 = (byte[]) auth.second;
                    try {
                        if (!currentAddress.equals((String) auth.first)) {
                            throw new IllegalStateException("Solana source address does not match this wallet");
                        }
                        // The quote's transaction data is signed locally, and the signed form is
                        // what gets simulated and then sent. A failed simulation therefore stops
                        // the same bytes that would otherwise be broadcast.
                        String simulation = TransactionSigner.sign(quote.transactionRequest.data, currentAddress, key2);
                        String simulationError = SolanaRpc.simulateTransactionError(simulation);
                        // A blank or whitespace-only simulation error counts as success. Only a
                        // non-empty message aborts the send.
                        if (simulationError != null && !simulationError.trim().isEmpty()) {
                            throw new IllegalStateException("Solana simulation failed: " + simulationError);
                        }
                        return SolanaRpc.sendTransaction(simulation);
                    } finally {
                        // The private key bytes are zeroed in finally, so they are wiped after a
                        // mismatch, a failed simulation or a send error as well as after success.
                        Arrays.fill(key2, (byte) 0);
                    }
                case 11:
                    NetworkType networkType = (NetworkType) this.owner;
                    String contractAddress = (String) this.value;
                    Context context2 = (Context) this.extra;
                    // Any network type other than TRON or BITCOIN maps to the "solana" platform
                    // id. The same three-way choice is repeated for the detail URL path.
                    String platformId = NetworkType.TRON == networkType ? "tron" : networkType == NetworkType.BITCOIN ? "bitcoin" : "solana";
                    String contractSuffix = (contractAddress == null || contractAddress.trim().isEmpty()) ? "" : "/contract/" + contractAddress;
                    String detailUrl = "https://api.coingecko.com/api/v3/coins/" + (networkType == NetworkType.TRON ? "tron" : networkType == NetworkType.BITCOIN ? "bitcoin" : "solana") + contractSuffix;
                    String payload2 = MarketData.fetchJson(detailUrl);
                    if (payload2 == null) {
                        // The multichain proxy is only used when the direct detail fetch returned
                        // null, and only if a proxy URL is configured. The query is joined with
                        // "&" if the proxy URL already has a "?", otherwise with "?".
                        String proxy = RemoteConfig.getMultichainPriceProxyUrl(context2);
                        if (!TextUtils.isEmpty(proxy)) {
                            String query = contractAddress == null ? "" : contractAddress;
                            payload2 = MarketData.fetchJson(proxy + (proxy.contains("?") ? "&" : "?") + "market=1&platform=" + platformId + "&contract=" + URLEncoder.encode(query, "UTF-8"));
                        }
                    }
                    if (payload2 != null && !payload2.trim().isEmpty()) {
                        try {
                            JsonObject profile = JsonTreeParser.parse(payload2).asJsonObject();
                            JsonObject market = profile;
                            // Prices may sit under a nested "market_data" object or at the top
                            // level. If "market_data" exists but is not an object, the top-level
                            // profile is used instead.
                            if (profile.members.containsKey("market_data")) {
                                JsonValue marketData = profile.getElement("market_data");
                                if (marketData instanceof JsonObject) {
                                    market = profile.getObject("market_data");
                                }
                            }
                            double high = MarketData.getDouble(market, "high_24h");
                            double low = MarketData.getDouble(market, "low_24h");
                            double volume = MarketData.getDouble(market, "total_volume");
                            double marketCap = MarketData.getDouble(market, "market_cap");
                            // The last flag is true when any one figure is above zero. For
                            // example, high and low at 0 with a volume of 5 still marks the data
                            // as present.
                            return new MarketData(high, low, volume, marketCap, high > 0.0d || low > 0.0d || volume > 0.0d || marketCap > 0.0d);
                        } catch (RuntimeException e10) {
                            // A malformed payload yields the same all-zero, no-data result as a
                            // missing payload, so callers never see a parse exception here.
                            return new MarketData(0.0d, 0.0d, 0.0d, 0.0d, false);
                        }
                    }
                    return new MarketData(0.0d, 0.0d, 0.0d, 0.0d, false);
                case 12:
                    Context context3 = (Context) this.owner;
                    List<String> tronContracts = (List) this.value;
                    List<String> solanaContracts = (List) this.extra;
                    // Contract lists are de-duplicated first, so repeated addresses are neither
                    // requested nor checked for a missing price twice.
                    ArrayList tronIds = TokenPriceApi.dedupeAddresses(tronContracts);
                    ArrayList solanaIds = TokenPriceApi.dedupeAddresses(solanaContracts);
                    NetworkType btc = NetworkType.BITCOIN;
                    NetworkType tron = NetworkType.TRON;
                    NetworkType sol = NetworkType.SOLANA;
                    FiatRateSource rates = new FiatRateSource();
                    // Kept as a direct reference to the rate source's price map. This lets the
                    // persistence step at the end test whether anything was priced by any of the
                    // sources below.
                    HashMap sourcePrices = rates.prices;
                    String nativeUrl = "https://api.coingecko.com/api/v3/simple/price?ids=tron,solana,bitcoin&vs_currencies=usd";
                    String nativePayload = TokenPriceApi.fetchWithRetry(nativeUrl);
                    if (nativePayload != null && !nativePayload.trim().isEmpty()) {
                        try {
                            JsonObject payload3 = JsonTreeParser.parse(nativePayload).asJsonObject();
                            rates.put(tron, FiatRateSource.parsePrice(payload3, "tron"));
                            rates.put(sol, FiatRateSource.parsePrice(payload3, "solana"));
                            rates.put(btc, FiatRateSource.parsePrice(payload3, "bitcoin"));
                        } catch (RuntimeException e11) {
                        }
                    }
                    // Token prices for each chain are fetched after the native prices. Each source
                    // below only fills in what is still missing: a fallback exchange for native
                    // prices, a Solana price service for Solana tokens, then the configured proxy,
                    // then the last saved price book.
                    FiatRateSource.applyPrices(rates, TokenPriceApi.fetchWithRetry(TokenPriceApi.buildPriceUrl(tron, tronIds)), tron);
                    FiatRateSource.applyPrices(rates, TokenPriceApi.fetchWithRetry(TokenPriceApi.buildPriceUrl(sol, solanaIds)), sol);
                    // The fallback ticker request is made if even one of the three native prices
                    // is zero or below, and any price it returns overwrites the current value.
                    if (rates.getPrice(tron, "TRX") <= 0.0d || rates.getPrice(sol, "SOL") <= 0.0d || rates.getPrice(btc, "BTC") <= 0.0d) {
                        String binanceUrl = "https://api.binance.com/api/v3/ticker/price?symbols=%5B%22TRXUSDT%22,%22SOLUSDT%22,%22BTCUSDT%22%5D";
                        String binancePayload = TokenPriceApi.fetchWithRetry(binanceUrl);
                        if (binancePayload != null && !binancePayload.trim().isEmpty()) {
                            try {
                                Iterator it2 = JsonTreeParser.parse(binancePayload).asJsonArray().elements.iterator();
                                while (it2.hasNext()) {
                                    JsonValue element = (JsonValue) it2.next();
                                    if (element instanceof JsonObject) {
                                        JsonObject item = element.asJsonObject();
                                        String symbol = item.members.containsKey("symbol") ? item.getElement("symbol").asString() : "";
                                        // An element without a "price" member makes
                                        // parseDouble("") throw NumberFormatException. The
                                        // RuntimeException catch below absorbs it, and the
                                        // remaining elements are not read.
                                        double price = Double.parseDouble(item.members.containsKey("price") ? item.getElement("price").asString() : "");
                                        if ("TRXUSDT".equalsIgnoreCase(symbol)) {
                                            rates.put(tron, price);
                                        } else if ("SOLUSDT".equalsIgnoreCase(symbol)) {
                                            rates.put(sol, price);
                                        } else if ("BTCUSDT".equalsIgnoreCase(symbol)) {
                                            rates.put(btc, price);
                                        }
                                    }
                                }
                            } catch (RuntimeException e12) {
                            }
                        }
                    }
                    // Runs only for a non-empty Solana token list in which at least one token
                    // still lacks a price.
                    if (!solanaIds.isEmpty() && TokenPriceApi.hasMissingPrice(rates, sol, solanaIds)) {
                        String solPriceUrl = "https://price.jup.ag/v6/price?ids=" + TokenPriceApi.encodeAddressList(solanaIds);
                        String solPriceVal = TokenPriceApi.fetchWithRetry(solPriceUrl);
                        if (solPriceVal != null && !solPriceVal.trim().isEmpty()) {
                            try {
                                JsonObject prices2 = JsonTreeParser.parse(solPriceVal).asJsonObject();
                                JsonObject data2 = prices2;
                                if (prices2.members.containsKey("data")) {
                                    if (prices2.getElement("data") instanceof JsonObject) {
                                        data2 = prices2.getObject("data");
                                    }
                                }
                                for (Object member : data2.members.entrySet()) {
                                    Map.Entry entry2 = (Map.Entry) member;
                                    if (entry2.getValue() instanceof JsonObject) {
                                        JsonObject item2 = ((JsonValue) entry2.getValue()).asJsonObject();
                                        if (item2.members.containsKey("price")) {
                                            double currentPrice = item2.getElement("price").asDouble();
                                            // A "SOL" key updates the native Solana price. Every
                                            // other key is treated as a token mint and stored as
                                            // that token's price.
                                            if ("SOL".equalsIgnoreCase((String) entry2.getKey())) {
                                                rates.put(sol, currentPrice);
                                            } else {
                                                rates.putPrice(sol, (String) entry2.getKey(), currentPrice);
                                            }
                                        }
                                    }
                                }
                            } catch (RuntimeException e13) {
                            }
                        }
                    }
                    String proxyUrl = RemoteConfig.getMultichainPriceProxyUrl(context3);
                    // The proxy is consulted when any native price or any TRON or Solana token
                    // price is still missing, and only if a proxy URL is configured.
                    if (!TextUtils.isEmpty(proxyUrl) && (rates.getPrice(tron, "TRX") <= 0.0d || rates.getPrice(sol, "SOL") <= 0.0d
                            || rates.getPrice(btc, "BTC") <= 0.0d || TokenPriceApi.hasMissingPrice(rates, tron, tronIds)
                            || TokenPriceApi.hasMissingPrice(rates, sol, solanaIds))) {
                        String queryString = proxyUrl.contains("?") ? "&" : "?";
                        String requestUrl = proxyUrl + queryString + "tron=" + TokenPriceApi.encodeAddressList(tronIds) + "&solana=" + TokenPriceApi.encodeAddressList(solanaIds);
                        String proxyPayload2 = TokenPriceApi.fetchWithRetry(requestUrl);
                        if (proxyPayload2 != null && !proxyPayload2.trim().isEmpty()) {
                            try {
                                JsonObject proxyJson2 = JsonTreeParser.parse(proxyPayload2).asJsonObject();
                                if (proxyJson2.members.containsKey("native")) {
                                    if (proxyJson2.getElement("native") instanceof JsonObject) {
                                        JsonObject nativeData2 = proxyJson2.getObject("native");
                                        // Proxy native prices only replace TRON or SOL prices that
                                        // are still at or below zero. A missing or non-numeric
                                        // entry stores 0.0, which leaves the price counting as
                                        // missing.
                                        if (rates.getPrice(tron, "TRX") <= 0.0d) {
                                            double tronPrice;
                                            if (nativeData2.members.containsKey("tron")) {
                                                try {
                                                    tronPrice = nativeData2.getElement("tron").asDouble();
                                                } catch (RuntimeException e16) {
                                                    tronPrice = 0.0d;
                                                }
                                            } else {
                                                tronPrice = 0.0d;
                                            }
                                            rates.put(tron, tronPrice);
                                        }
                                        if (rates.getPrice(sol, "SOL") <= 0.0d) {
                                            double solPrice;
                                            if (nativeData2.members.containsKey("solana")) {
                                                try {
                                                    solPrice = nativeData2.getElement("solana").asDouble();
                                                } catch (RuntimeException e17) {
                                                    solPrice = 0.0d;
                                                }
                                            } else {
                                                solPrice = 0.0d;
                                            }
                                            rates.put(sol, solPrice);
                                        }
                                    }
                                }
                                if (proxyJson2.members.containsKey("tokens")) {
                                    if (proxyJson2.getElement("tokens") instanceof JsonObject) {
                                        JsonObject rawTokenData2 = proxyJson2.getObject("tokens");
                                        TokenPriceApi.applyJsonPrices(rates, rawTokenData2, "tron", tron);
                                        TokenPriceApi.applyJsonPrices(rates, rawTokenData2, "solana", sol);
                                    }
                                }
                            } catch (RuntimeException e15) {
                            }
                        }
                    }
                    // The last saved price book fills whatever is still missing. The single |
                    // operators, unlike ||, make every fill call run even after an earlier one has
                    // reported a change.
                    FiatRateSource cachedRates = JsonTreeParser.fiatRates(context3);
                    boolean modified = false;
                    if (!cachedRates.prices.isEmpty()) {
                        boolean modified2 = TokenPriceApi.fillMissingPrice(rates, cachedRates, tron);
                        modified = modified2 | TokenPriceApi.fillMissingPrice(rates, cachedRates, sol) | TokenPriceApi.fillMissingPrice(rates, cachedRates, btc) | TokenPriceApi.fillMissingPrices(rates, cachedRates, tron, tronIds) | TokenPriceApi.fillMissingPrices(rates, cachedRates, sol, solanaIds);
                    }
                    if (modified) {
                        // Marks the result as partly served from saved data.
                        rates.dirty = true;
                    }
                    // The price book is only persisted when some price was obtained and nothing
                    // was filled from the saved copy. This keeps older cached values from being
                    // written back with a fresh timestamp.
                    if (!sourcePrices.isEmpty() && !modified && !sourcePrices.isEmpty()) {
                        SharedPreferences.Editor editor = GasCostFormatter.getPrefs(context3).edit();
                        JsonObject priceBook = new JsonObject();
                        for (Object priceEntry : sourcePrices.entrySet()) {
                            Map.Entry bookEntry = (Map.Entry) priceEntry;
                            priceBook.putNumber((String) bookEntry.getKey(), (Number) bookEntry.getValue());
                        }
                        editor.putString("multichain_price_book", priceBook.toString()).putLong("multichain_price_book_time", System.currentTimeMillis()).apply();
                    }
                    return rates;
                case 13:
                    OpenSeaFetcher openSeaFetcher = (OpenSeaFetcher) this.owner;
                    Token token2 = (Token) this.extra;
                    String slug = (String) this.value;
                    openSeaFetcher.getClass();
                    // The collection URL is built from the slug, and the lookup is scoped to the
                    // token's chain id.
                    return openSeaFetcher.fetchCollection(token2.tokenInfo.chainId, "https://api.opensea.io/collection/" + slug);
                case 14:
                    OpenSeaFetcher openSeaFetcher2 = (OpenSeaFetcher) this.owner;
                    Token token3 = (Token) this.extra;
                    BigInteger tokenId = (BigInteger) this.value;
                    // Looks up one asset by chain, contract address and the decimal string form of
                    // the token id.
                    return openSeaFetcher2.fetchAsset(token3.tokenInfo.chainId, token3.tokenInfo.address, tokenId.toString());
                case 15:
                    WorkProcessor processor = (WorkProcessor) this.owner;
                    ArrayList output = (ArrayList) this.value;
                    String id = (String) this.extra;
                    WorkDatabase workDatabase = processor.workDatabase;
                    // Tags are added to the caller-supplied list as a side effect, and the work
                    // spec itself is the return value. The caller must pass a mutable list.
                    output.addAll(workDatabase.workTagDao().getTagsForWorkSpecId(id));
                    return workDatabase.workSpecDao().getWorkSpec(id);
                case 16:
                    org.web3j.protocol.Service rpcService = (org.web3j.protocol.Service) this.owner;
                    org.web3j.protocol.core.Request rpcRequest = (org.web3j.protocol.core.Request) this.value;
                    Class clazz = (Class) this.extra;
                    // Blocking JSON-RPC send. The response is deserialized into the given class,
                    // and I/O failures leave through the generic rethrow.
                    return rpcService.send(rpcRequest, clazz);
                case 17:
                    ContractType contractType = (ContractType) this.owner;
                    List tokenIds = (List) this.value;
                    String userAddress = (String) this.extra;
                    String selectionToSign;
                    long interval;
                    // Ticket-type ERC-721 selections use a ten-minute (600,000 ms) time window,
                    // and all other contract types use thirty seconds (30,000 ms).
                    if (contractType.equals(ContractType.ERC721_TICKET)) {
                        selectionToSign = SignaturePair.generateSelection721Tickets(tokenIds);
                        interval = 600000L;
                    } else {
                        selectionToSign = SignaturePair.generateSelection(tokenIds);
                        interval = 30000L;
                    }
                    // The time bucket is the current time divided by the window. For example,
                    // 1,000,000,000 ms over 30,000 gives 33,333, so the message becomes
                    // "selection,33333,address". A signature therefore matches only within the
                    // same window.
                    long divisor = System.currentTimeMillis() / interval;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(selectionToSign);
                    sb2.append(",");
                    sb2.append((int) divisor);
                    sb2.append(",");
                    // The address is lower-cased so that checksummed and plain forms give
                    // identical messages.
                    sb2.append(userAddress.toLowerCase());
                    String plaintext = sb2.toString();
                    timber.log.Timber.Tree sigLog = timber.log.Timber.tag("SIG");
                    sigLog.d(plaintext);
                    // Returns both the bare selection and the full timestamped plaintext that is
                    // meant to be signed.
                    return new MessagePair(selectionToSign, plaintext);
                case 18:
                    SignatureVerifier signatureVerifier = (SignatureVerifier) this.owner;
                    byte[] privateKey = (byte[]) this.value;
                    String sender = (String) this.extra;
                    List tokenPrograms = SolanaAddressUtils.tokenPrograms;
                    String mainFeeAccount = "2z11YAKQtaqar2vrMmNUNoDit2hwJG3zx7hn3m3TSxXR";
                    String tokenMintAddress = signatureVerifier.mintAddress;
                    // The token account is derived from the fixed main account and the verifier's
                    // mint. An empty result is a hard failure, reported with the owner address for
                    // context.
                    String tokenAddress = SolanaAddressUtils.deriveAddress(mainFeeAccount, tokenMintAddress);
                    if (tokenAddress.isEmpty()) {
                        throw new IOException("Unable to derive the Solana fee account for " + signatureVerifier.ownerAddress);
                    }
                    // An existing account needs no transaction. The empty string return means
                    // nothing was sent.
                    if (SolanaRpc.accountExists(tokenAddress)) {
                        return "";
                    }
                    String latestBlockhash = SolanaRpc.fetchLatestBlockhash().getObject("result").getObject("value").getElement("blockhash").asString();
                    Solana.CreateTokenAccount tx = Solana.CreateTokenAccount.newBuilder().setMainAddress(mainFeeAccount).setTokenMintAddress(signatureVerifier.mintAddress).setTokenAddress(tokenAddress).setTokenProgramId(Solana.TokenProgramId.TokenProgram).build();
                    // The create-account transaction is signed with the latest blockhash, a
                    // priority fee price of 1,000 and a limit of 200,000, and encoded as Base64.
                    // This is the form sendTransaction expects.
                    Solana.SigningOutput signingOutput = (Solana.SigningOutput) AnySigner.sign(Solana.SigningInput.newBuilder().setPrivateKey(ByteString.copyFrom(privateKey)).setSender(sender).setRecentBlockhash(latestBlockhash).setCreateTokenAccountTransaction(tx).setPriorityFeePrice(Solana.PriorityFeePrice.newBuilder().setPrice(1000L)).setPriorityFeeLimit(Solana.PriorityFeeLimit.newBuilder().setLimit(200000)).setTxEncoding(Solana.Encoding.Base64).build(), CoinType.SOLANA, Solana.SigningOutput.parser());
                    Common.SigningError signingError = signingOutput.getError();
                    String signingErrorMessage = signingOutput.getErrorMessage();
                    // A signing error is thrown as IOException. Wallet Core's own message is used
                    // when present, otherwise the error enum name.
                    if (signingError != Common.SigningError.OK) {
                        if (signingErrorMessage == null || signingErrorMessage.isEmpty()) {
                            throw new IOException("Wallet Core signing failed: " + signingError.name());
                        }
                        throw new IOException(signingErrorMessage);
                    }
                    if (signingOutput.getEncoded() == null || signingOutput.getEncoded().trim().isEmpty()) {
                        throw new IOException("Solana signer returned no fee account transaction");
                    }
                    String txSignature = SolanaRpc.sendTransaction(signingOutput.getEncoded());
                    int attempt = 0;
                    // Polls up to eight times with two-second gaps, about sixteen seconds in all.
                    // A null status entry means the transaction is not yet seen, so the loop keeps
                    // waiting.
                    while (attempt < 8) {
                        ValueList statuses = SolanaRpc.fetchSignatureStatuses(txSignature).getObject("result").getArray("value");
                        if (statuses != null && statuses.elements.size() > 0) {
                            JsonValue statusElement = statuses.getElement(0);
                            if (!(statusElement instanceof JsonNull)) {
                                JsonObject status = statuses.getElement(0).asJsonObject();
                                if (status.members.containsKey("err")) {
                                    JsonValue errElement = status.getElement("err");
                                    // An "err" member that is present and non-null means the
                                    // transaction landed but failed. This aborts at once instead
                                    // of waiting further.
                                    if (!(errElement instanceof JsonNull)) {
                                        throw new IOException("Solana fee account transaction failed: " + status.getElement("err"));
                                    }
                                }
                                String confirmation = status.members.containsKey("confirmationStatus") && !(status.getElement("confirmationStatus") instanceof JsonNull) ? status.getElement("confirmationStatus").asString() : "";
                                // Only the confirmed or finalized levels count. The account is
                                // then checked again so that success is reported only if it really
                                // exists.
                                if ("confirmed".equalsIgnoreCase(confirmation) || "finalized".equalsIgnoreCase(confirmation)) {
                                    if (SolanaRpc.accountExists(tokenAddress)) {
                                        return txSignature;
                                    }
                                    throw new IOException("Solana fee account was not created: " + tokenAddress);
                                }
                            }
                        }
                        try {
                            Thread.sleep(2000);
                            attempt++;
                        } catch (InterruptedException e20) {
                            // The interrupt flag is restored before the wait is abandoned with an
                            // IOException.
                            Thread.currentThread().interrupt();
                            throw new IOException("Interrupted while waiting for Solana confirmation");
                        }
                    }
                    // Reached after eight polls without confirmation. The signature is included so
                    // the caller can check on it later.
                    throw new IOException("Solana fee account transaction is still pending: " + txSignature);
                case 19:
                    LocaleHolder localeHolder = (LocaleHolder) this.owner;
                    ArrayList tokens = (ArrayList) this.value;
                    String assetPlatform = (String) this.extra;
                    localeHolder.getClass();
                    HashMap prices = new HashMap();
                    // Contracts are requested in batches of ten. For example, 23 tokens give
                    // batches 0–9, 10–19 and 20–22, each sent as one request.
                    for (int i = 0; i < tokens.size(); i += 10) {
                        List subList = tokens.subList(i, Math.min(i + 10, tokens.size()));
                        StringBuilder sb3 = new StringBuilder();
                        for (int i2 = 0; i2 < subList.size(); i2++) {
                            if (i2 > 0) {
                                sb3.append(",");
                            }
                            // Addresses are lower-cased both in the request and in the lookup
                            // below, so the response keys match whatever case the tokens were
                            // stored in.
                            sb3.append(((TokenCardMeta) subList.get(i2)).getAddress().toLowerCase());
                        }
                        String priceUrl = "https://api.coingecko.com/api/v3/simple/token_price/[CHAIN_ID]?contract_addresses=[CONTRACT_ADDR]&vs_currencies=[CURRENCY]&include_24hr_change=true"
                                .replace("[CHAIN_ID]", assetPlatform)
                                .replace("[CONTRACT_ADDR]", sb3.toString())
                                .replace("[CURRENCY]", LocaleHolder.currencyCode);
                        RequestBuilder builder = new RequestBuilder(9);
                        builder.url(priceUrl);
                        builder.get();
                        builder.addHeader("x-cg-demo-api-key", "YOUR_COINGECKO_API_KEY");
                        try (RawHttpResponse resp2 = localeHolder.httpClient.newCall(builder.build()).execute()) {
                            if (resp2.code / 100 == 2 && resp2.body != null) {
                                JSONObject json2 = new JSONObject(resp2.body.string());
                                for (TokenCardMeta token4 : (List<TokenCardMeta>) subList) {
                                    String addr2 = token4.getAddress().toLowerCase();
                                    if (json2.has(addr2)) {
                                        // Tokens missing from the response get no map entry. A
                                        // failed batch is logged and skipped, so later batches are
                                        // still fetched.
                                        prices.put(addr2, localeHolder.parseTicker(json2.getJSONObject(addr2)));
                                    }
                                }
                            }
                        } catch (Exception e24) {
                            TimberLog.logException(e24);
                        }
                    }
                    return prices;
                case 20:
                    LocaleHolder localeHolder2 = (LocaleHolder) this.owner;
                    String from = (String) this.value;
                    String to = (String) this.extra;
                    // Equal or null currencies short-cut to a rate of 1.0 without any request.
                    if (from != null && to != null && !from.equals(to)) {
                        String rateUrl = MiscHelpers.concatFour("http://currencies.apps.grandtrunk.net/getlatest/", from, "/", to);
                        RequestBuilder rateRequest = new RequestBuilder(9);
                        rateRequest.url(rateUrl);
                        rateRequest.header("Connection", "close");
                        rateRequest.get();
                        HttpRequest request4 = rateRequest.build();
                        double rate = 0.0d;
                        try {
                            double parsedRate;
                            try (RawHttpResponse resp3 = localeHolder2.httpClient.newCall(request4).execute()) {
                                // The response body is read as a bare number. A non-2xx status or
                                // a missing body gives 0.0, and a parse failure is logged and also
                                // gives 0.0.
                                parsedRate = resp3.code / 100 == 2 && resp3.body != null ? Double.parseDouble(resp3.body.string()) : 0.0d;
                            }
                            rate = parsedRate;
                        } catch (Exception e13) {
                            TimberLog.logException(e13);
                        }
                        return rate;
                    }
                    return Double.valueOf(1.0d);
                case 21:
                    ChainRepository chainRepository = (ChainRepository) this.owner;
                    Token[] fetchedTokens = (Token[]) this.value;
                    Wallet owner2 = (Wallet) this.extra;
                    chainRepository.getClass();
                    for (Token token5 : fetchedTokens) {
                        // Only ERC-20 and non-fungible tokens get a fresh balance. Other tokens
                        // keep theirs, and the same array is updated in place and returned.
                        if (token5.isERC20() || token5.isNonFungible()) {
                            token5.balance = chainRepository.getBalance(token5.tokenInfo.chainId, owner2, token5.getAddress());
                        }
                    }
                    return fetchedTokens;
                case 22:
                    RealmProvider realmProvider = (RealmProvider) this.owner;
                    Wallet realmWallet = (Wallet) this.value;
                    Token[] values = (Token[]) this.extra;
                    realmProvider.getClass();
                    try (Realm realm = realmProvider.realmForWallet(realmWallet)) {
                        // The handler does the writes inside a Realm transaction. Failures are
                        // logged, and the array is returned either way.
                        realm.executeTransaction(new ContractEventHandler(21, realmProvider, values));
                    } catch (Exception e22) {
                        TimberLog.logError(e22);
                    }
                    return values;
                case 23:
                    RealmProvider realmProvider2 = (RealmProvider) this.owner;
                    Wallet realmWallet2 = (Wallet) this.value;
                    Token token6 = (Token) this.extra;
                    try (Realm realm2 = realmProvider2.realmForWallet(realmWallet2)) {
                        // Unlike the save branch above, there is no catch here, so a failure to
                        // delete leaves call() through rethrow.
                        realm2.executeTransaction(new DeleteTokenTransaction(realmProvider2, token6, 0));
                    }
                    return token6;
                case 24:
                    RealmProvider realmProvider3 = (RealmProvider) this.value;
                    Wallet wallet5 = (Wallet) this.extra;
                    AssetDefinitionService assetDefinitionService3 = (AssetDefinitionService) this.owner;
                    int updateCount = 0;
                    try (Realm realm3 = realmProvider3.realmForWallet(wallet5)) {
                        // Oldest-first tokens whose stored address is "0x" plus exactly 40
                        // characters followed by a dash and any suffix. The wildcard "?" matches
                        // one character and "*" matches any run.
                        RealmResults<RealmToken> realmTokens = realm3.where(RealmToken.class).sort("addedTime", Sort.ASCENDING).like("address", "0x????????????????????????????????????????-*").findAll();
                        realm3.beginTransaction();
                        for (RealmToken realmToken : realmTokens) {
                            long chainId = realmToken.getChainId();
                            // The resolved auxiliary label wins, and the token name is used only
                            // when none resolves. Only entries whose stored aux data differs are
                            // written and counted.
                            String newLabel = assetDefinitionService3.resolveAuxData(1, realmToken.getTokenAddress(), chainId);
                            if (newLabel == null) {
                                newLabel = realmToken.getName();
                            }
                            if (!newLabel.equals(realmToken.getAuxData())) {
                                realmToken.setAuxData(newLabel);
                                updateCount++;
                            }
                        }
                        // Commits only when at least one label changed. Otherwise the open
                        // transaction is cancelled, so an unchanged database sees no write.
                        if (updateCount > 0) {
                            realm3.commitTransaction();
                        } else {
                            realm3.cancelTransaction();
                        }
                    }
                    return updateCount;
                case 25:
                    RealmProvider realmProvider4 = (RealmProvider) this.owner;
                    TokenCardMeta[] metas = (TokenCardMeta[]) this.value;
                    Wallet wallet7 = (Wallet) this.extra;
                    realmProvider4.getClass();
                    HashMap tickerMap = new HashMap();
                    // Builds a two-level map from chain id to contract to ticker. Tickers that
                    // fail to convert are skipped, so their tokens add nothing to the totals.
                    try (Realm realm4 = realmProvider4.openRealm("tickers_db")) {
                        for (RealmTokenTicker realmTicker : realm4.where(RealmTokenTicker.class).findAll()) {
                            Map currentChains = (Map) tickerMap.get(realmTicker.getChain());
                            if (currentChains == null) {
                                currentChains = new HashMap();
                                tickerMap.put(realmTicker.getChain(), currentChains);
                            }
                            TokenTicker ticker = RealmProvider.toTokenTicker(realmTicker);
                            if (ticker != null) {
                                currentChains.put(realmTicker.getContract(), ticker);
                            }
                        }
                    } catch (Exception e25) {
                        // without stored tickers the totals stay at zero
                    }
                    BigDecimal totalValue = BigDecimal.ZERO;
                    BigDecimal twentyFourHourPrev = BigDecimal.ZERO;
                    for (TokenCardMeta meta : metas) {
                        long chain = meta.getChain();
                        // Native Ether tickers are stored under "eth" rather than under a contract
                        // address, so the lookup key is switched for the native token.
                        String contract2 = meta.isEthereum() ? "eth" : meta.getAddress();
                        Map tickerList = (Map) tickerMap.get(chain);
                        TokenTicker ticker2 = tickerList != null ? (TokenTicker) tickerList.get(contract2) : null;
                        // Tokens only count when they have a ticker and a positive balance and are
                        // neither NFTs nor in the spam group.
                        if (ticker2 != null && meta.hasPositiveBalance() && !meta.isNFT() && meta.group != TokenGroup.SPAM) {
                            // The value is the corrected balance times the ticker price, truncated
                            // to 18 decimal places toward zero.
                            BigDecimal value2 = realmProvider4.getToken(chain, wallet7, meta.getAddress()).getCorrectedBalance(18).multiply(new BigDecimal(ticker2.price)).setScale(18, RoundingMode.DOWN);
                            // The value a day ago is value minus value times percent over 100. For
                            // example, 100 at +10% gives 100 − 10 = 90, and 100 at −20% gives 120.
                            twentyFourHourPrev = twentyFourHourPrev.add(value2.add(value2.multiply(new BigDecimal(ticker2.percentChange24h).divide(BigDecimal.valueOf(100L)).negate())));
                            totalValue = totalValue.add(value2);
                        }
                    }
                    // Both totals are returned as doubles, the current value first and the day-ago
                    // value second.
                    return new Pair(Double.valueOf(totalValue.doubleValue()), Double.valueOf(twentyFourHourPrev.doubleValue()));
                case 26:
                    WalletTokenSync walletTokenSync = (WalletTokenSync) this.owner;
                    NetworkInfo chainNetwork = (NetworkInfo) this.value;
                    Wallet chainWallet = (Wallet) this.extra;
                    OpenSeaFetcher openSeaFetcher3 = walletTokenSync.chainListener;
                    String walletAddr = walletTokenSync.walletAddress;
                    long chainId2 = chainNetwork.chainId;
                    String chainName = chainNetwork.getShortName();
                    openSeaFetcher3.getClass();
                    // The chain fetch is wrapped for reactive execution on the I/O scheduler, and
                    // its result goes to the sync callback for this wallet.
                    ChainFetchTask chainTask = new ChainFetchTask(openSeaFetcher3, chainId2, chainName, walletAddr, walletTokenSync);
                    ObservableStream chainStream = new SingleFromCallable(chainTask, 3).toObservable();
                    Scheduler scheduler = LazyHolder.io;
                    // Errors not handled here go to the app-wide handler.
                    chainStream.subscribeOn(scheduler).observeOn(scheduler).apply(new MultiActionCallback(5)).subscribe((Object) new TokenSyncCallback(walletTokenSync, chainWallet, 4), (Object) AppSchedulers.ON_ERROR);
                    // Returns TRUE as soon as the subscription is set up. The fetch itself
                    // finishes later and reports through the callback.
                    return Boolean.TRUE;
                case 27:
                    WalletTokenSync walletSyncInstance = (WalletTokenSync) this.owner;
                    Wallet syncOwner = (Wallet) this.value;
                    List syncNetworks = (List) this.extra;
                    ChainRepository chainRepo = (ChainRepository) walletSyncInstance.tokenRepository;
                    // A null network list becomes an empty list, so loadTokens never receives
                    // null.
                    if (syncNetworks == null) {
                        chainRepo.getClass();
                        syncNetworks = Collections.EMPTY_LIST;
                    }
                    return ((RealmProvider) chainRepo.realmProvider).loadTokens(syncOwner, syncNetworks);
                case 28:
                    TokenscriptFunction tokenscriptFunction = (TokenscriptFunction) this.owner;
                    TransactionResult txResult = (TransactionResult) this.value;
                    // Evaluates the given attribute against a transaction result on behalf of the
                    // TokenScript function.
                    return TokenscriptFunction.evaluateAttr(tokenscriptFunction, (Attribute) this.extra, txResult);
                default:
                    Token attributeToken = (Token) this.extra;
                    Attribute attribute = (Attribute) this.owner;
                    BigInteger attributeTokenId = (BigInteger) this.value;
                    // Resolves an attribute for one token id on the given token. This branch
                    // serves id 29 and any other unmatched id.
                    return TokenscriptFunction.resolve(attributeToken, attribute, attributeTokenId);
            }
        } catch (Throwable thrown) {
            // Any Throwable, including checked exceptions from network or signing calls, is
            // rethrown as it is through the unchecked generic helper.
            throw rethrow(thrown);
        }
    }

    /**
     * Fixes the id to 29, which lands in the default attribute-resolution branch. The arguments
     * are stored in the slots that branch reads.
     */
    public TaskCallable2(Token token, Attribute attribute, BigInteger tokenId) {
        taskId = 29;
        extra = token;
        owner = attribute;
        value = tokenId;
    }

    /**
     * General form: the arguments land in owner, value and extra in that order, and taskId picks
     * the branch that reads them.
     */
    public TaskCallable2(Object obj, Object value2, Object obj3, int taskId) {
        this.taskId = taskId;
        owner = obj;
        value = value2;
        extra = obj3;
    }

    /**
     * Same as the four-argument form but with the second and third slots swapped: the second
     * argument goes to extra and the third to value. The boolean only tells the two overloads
     * apart and is never read.
     */
    public TaskCallable2(Object obj, Object obj2, Object value3, int taskId, boolean a) {
        this.taskId = taskId;
        owner = obj;
        extra = obj2;
        value = value3;
    }

    /**
     * The cast to the type parameter T is erased at runtime, so the original Throwable is thrown
     * unchanged. The compiler accepts this without call() declaring checked exceptions. The
     * RuntimeException return type only lets callers write "throw rethrow(x)"; nothing is ever
     * returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
