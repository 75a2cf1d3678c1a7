/*
 * Runs one of 29 numbered branches of call(), picked by taskType, plus a default branch for any
 * other value. Each branch casts target and payload to its own types. Branches make blocking HTTP
 * requests, query or clean Realm data, send Ethereum calls, start a messaging service, build
 * wallet files, summarise Bitcoin balances and fees, or pass both objects to a swap or status
 * service. Some branches catch failures and return a fallback value; the others let exceptions
 * reach whoever collects the Callable's result. Case 21 is handled by loadStockQuotes, which keeps
 * a quote cache in shared preferences and refreshes it from the payload's token list.
 */
package unnamed;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.WalletFile;
import org.web3j.protocol.core.methods.response.EthCall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.taltalor.app.entity.EIP1559FeeOracleResult;
import com.taltalor.app.entity.FeeHistory;
import com.taltalor.app.entity.Result;
import com.taltalor.app.entity.SuggestEIP1559Kt;
import com.taltalor.app.entity.TXSpeed;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.swap.FeeAssetRegistry;
import com.taltalor.app.swap.FeeBalanceService;
import com.taltalor.app.swap.SwapFeeReconciliationService;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderRecoveryService;
import com.taltalor.app.swap.SwapPartnerPortalClient;
import com.taltalor.app.swap.SwapStatusService;
import com.taltalor.app.swap.rango.BitcoinSpendableAmount;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;
import com.taltalor.app.swap.rango.RangoPreparedSwap;
import com.taltalor.app.swap.rango.RangoQuoteService;
import com.taltalor.app.swap.rango.RangoStatusService;
import com.taltalor.app.swap.rango.RangoSwapService;
import com.taltalor.app.ui.BitcoinWalletActivity;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.web3.entity.Web3Call;
import com.taltalor.token.entity.ContractInfo;
import com.taltalor.token.tools.TokenDefinition;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Runs one of several background jobs; taskType selects the job, target and
 * payload are its arguments.
 */
public final class TaskRunner implements Callable<Object> {
    /**
     * Chooses the branch in call(); a value with no matching case runs the default branch, the
     * token image-URL lookup.
     */
    public final int taskType;

    /**
     * Receiver of the job, such as a service, activity, view model or Context; a type that does
     * not match what the branch for taskType casts to fails with ClassCastException.
     */
    public final Object target;

    /**
     * Argument of the job, cast per branch like target; null is handled only where the branch
     * checks for it, e.g. case 4's base URL, case 6's URL or case 21's token list.
     */
    public final Object payload;

    /**
     * Takes the payload as a String and in first position; it sets the same three fields as the
     * other constructor, which accepts any payload type.
     */
    public TaskRunner(String payload, int taskType, Object target) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunner(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object call() throws Exception {
        // Cases 2, 13 and 28 all end in the same token metadata fetch and differ only in where the
        // token and the id come from: a decimal string, the first element of a pair, or a
        // BigInteger.
        switch (taskType) {
            case 0: {
                ClaimService service = (ClaimService) target;
                String contractAddress = (String) payload;
                // Starts false, so a failure anywhere before a 2xx status is seen, including
                // building or sending the request, reports the contract as unsupported.
                Boolean supported = Boolean.FALSE;
                try {
                    String baseUrl = "https://paymaster-demo.example/api/".substring(0, 35);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("contractAddress", contractAddress);
                    String query = ClaimService.buildQuery(params);

                    RequestBuilder builder = new RequestBuilder(9);
                    builder.url(baseUrl + "checkContractIsSupportedForFreeTransfers" + query);
                    builder.get();
                    HttpRequest request = builder.build();

                    RawHttpResponse response = service.client.newCall(request).execute();
                    // Integer division accepts the whole 2xx range, e.g. 204 / 100 = 2, while 301
                    // / 100 = 3 is rejected.
                    if (response.code / 100 == 2) {
                        supported = Boolean.TRUE;
                    }
                    // The body is logged only after the status has been used; if reading it
                    // throws, the catch below logs the error, but supported keeps the value
                    // already set.
                    LogTree tree = TimberLog.tree;
                    tree.tag("RESP");
                    tree.debug(response.body.string());
                } catch (Exception e) {
                    TimberLog.error(e);
                }
                return supported;
            }
            case 1: {
                AssetDefinitionService service = (AssetDefinitionService) target;
                TokenDefinition token = (TokenDefinition) payload;
                try {
                    // The Realm for the wallet's realm name is opened once for all contracts and
                    // closed by try-with-resources when the loops end or throw.
                    try (Realm realm = service.realmManager.getRealmInstance(service.walletSource.realmName)) {
                        for (ContractInfo contractInfo : token.contracts.values()) {
                            List<String> addressesFromOrig;
                            Map<Long, List<String>> addresses = contractInfo.addresses;

                            for (Map.Entry<Long, List<String>> longListEntry : addresses.entrySet()) {
                                addressesFromOrig = longListEntry.getValue();

                                for (String address : addressesFromOrig) {
                                    // Builds a case-insensitive LIKE pattern where each * matches
                                    // any text, e.g. address 0xabc on chain 1 gives
                                    // "0xabc-*-1-*--func-key". Every entry for that address and
                                    // chain that ends in the function-key suffix is selected.
                                    String filter = address + "-*-"
                                            + longListEntry.getKey()
                                            + "-*--func-key";

                                    RealmResults<RealmAuxData> entries = realm.where(RealmAuxData.class).like("instanceKey", filter, Case.INSENSITIVE).findAll();
                                    // Skips the write transaction when nothing matches, so only
                                    // non-empty result sets are deleted.
                                    if (entries.isEmpty()) continue;
                                    realm.executeTransaction(realm2 -> entries.deleteAllFromRealm());
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                    TimberLog.error(e1);
                }

                // The result is true whether or not the cleanup threw; failures only reach the
                // log.
                return true;
            }
            case 2: {
                Token token = (Token) target;
                String tokenId = (String) payload;
                // The id string is parsed as a decimal BigInteger, so a non-numeric id throws
                // NumberFormatException out of call().
                return token.fetchTokenMetadata(new BigInteger(tokenId));
            }
            case 3: {
                BitcoinWalletActivity activity = (BitcoinWalletActivity) target;
                String address = (String) payload;
                // Answers whether the address has received anything. A null body, an empty body, a
                // body over 1,048,576 characters, missing stats or a parse error all return true,
                // so only a readable response with no funded outputs yields false.
                String body = BitcoinApi.fetch(activity, "/address/" + address);
                if (body == null) {
                    return true;
                } else if (!body.trim().isEmpty() && body.length() <= 1048576) {
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONObject chainStats = json.optJSONObject("chain_stats");
                        JSONObject mempoolStats = json.optJSONObject("mempool_stats");
                        if ((chainStats == null && mempoolStats == null)) return true;
                        // A missing stats object counts as zero; e.g. chain 0 and mempool 2 gives
                        // true, while 0 and 0 gives false.
                        long chainReceived = chainStats == null ? 0 : chainStats.optLong("funded_txo_count", 0);
                        long mempoolReceived = mempoolStats == null ? 0 : mempoolStats.optLong("funded_txo_count", 0);
                        return !(chainReceived <= 0) || !(mempoolReceived <= 0);
                    } catch (Exception e2) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
            case 4: {
                BitcoinAccount wallet = (BitcoinAccount) target;
                String baseUrl = (String) payload;
                String address = wallet.address;
                // Null becomes empty text, and the value is trimmed and stripped of trailing
                // slashes so the path joins with one slash, e.g. " base/api// " becomes
                // "base/api".
                String normalized = baseUrl == null ? "" : baseUrl.trim();
                while (normalized.endsWith("/"))
                    normalized = normalized.substring(0, normalized.length() - 1);

                RequestBuilder builder = new RequestBuilder(9);
                builder.url(normalized + "/address/" + address + "/utxo");
                builder.header("Accept", "application/json");
                builder.get();
                HttpRequest request = builder.build();

                String response;
                // The response is closed by try-with-resources before parsing; only its text
                // survives in response.
                try (RawHttpResponse httpResponse = BitcoinUtils.httpClient.newCall(request).execute()) {
                    ResponseBody body = httpResponse.body;
                    if (httpResponse.isSuccessful() && body != null) {
                        // The declared length is checked before reading and the text length after
                        // reading, so a body without a declared size over the limit is still
                        // rejected.
                        if (body.contentLength() > 1048576L)
                            throw new IOException("Esplora UTXO response is too large");
                        response = body.string();
                        if (response.length() > 1048576L)
                            throw new IOException("Esplora UTXO response is too large");
                    } else {
                        // A non-2xx status or a missing body becomes an IOException carrying the
                        // status code.
                        throw new IOException("Esplora returned HTTP " + httpResponse.code);
                    }
                }

                try {
                    JSONArray utxos = new JSONArray(response);
                    List<Utxo> output = new ArrayList<>();

                    for (int i = 0; i < utxos.length(); i++) {
                        JSONObject item = utxos.optJSONObject(i);
                        if (item == null) continue;
                        JSONObject status = item.optJSONObject("status");
                        // Non-object entries and entries that are not confirmed are skipped
                        // silently rather than failing the list.
                        if (status == null || !status.optBoolean("confirmed", false)) continue;
                        String txid = item.optString("txid", "");
                        long value = item.optLong("value", -1);
                        int vout = item.optInt("vout", -1);
                        // A confirmed entry whose txid is not 64 hex characters, whose value is
                        // not positive or whose vout is negative fails the whole list. The -1
                        // defaults make a missing value or vout fail here.
                        if (!txid.matches("[0-9a-fA-F]{64}") || value <= 0 || vout < 0) {
                            throw new IOException("Esplora returned an invalid UTXO");
                        }
                        output.add(new Utxo(txid, vout, value, wallet));
                    }

                    return output;
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IOException("Could not parse the Esplora UTXO response", e);
                }
            }
            case 5: {
                ActivitySyncRequest request = (ActivitySyncRequest) payload;

                try {
                    // Uses the transaction list from a blocking remote balance fetch. The address
                    // index is raised to at least 5, e.g. index 2 is passed as 5 while 8 stays 8.
                    BalanceInfo balance = (BalanceInfo) MiscUtils.createRemoteDataSource(
                            (Context) target,
                            request.address,
                            Bip84Derivation.normalizeKeyOrigin(request.descriptorText),
                            Math.max(5, request.addressIndex),
                            request.ownerAddress,
                            false
                    ).get();

                    return balance.transactions;
                } catch (Exception e) {
                    TimberLog.tree.warn(e, "BTC activity sync failed for %s", new Object[]{request.label});
                    // Any failure is logged with the request label, and the cached history for the
                    // address is returned instead.
                    return Sha224Math.loadHistoryCache((Context) target, request.address);
                }
            }
            case 6: {
                CallbackAdapter2 adapter = (CallbackAdapter2) target;
                String url = (String) payload;

                // Fallback text used when the URL is empty or the body is missing. It has no
                // blockPrices array, so parsing it below throws JSONException and an empty map is
                // returned.
                String response = "{\"noresult\":[]}";
                if (!(TextUtils.isEmpty(url))) {
                    try {
                        HttpClient httpClient = (HttpClient) adapter.target;

                        RequestBuilder builder = new RequestBuilder(9);
                        builder.url(url);
                        builder.header("Content-Type", "application/json");
                        builder.addHeader("Authorization", NetworkRegistry.KEY_PROVIDER.getBlockNativeKey());
                        builder.get();
                        HttpRequest request = builder.build();
                        try (RawHttpResponse response2 = httpClient.newCall(request).execute()) {
                            ResponseBody body = response2.body;
                            if (!response2.isSuccessful()) {
                                // An error response's body is still used as the text; unless it
                                // holds a blockPrices array, the parse below gives an empty map.
                                response = Objects.requireNonNull(body).string();
                            } else if (body != null) {
                                response = body.string();
                            } else {
                                response = "{\"noresult\":[]}";
                            }
                        }
                    } catch (Exception e) {
                        TimberLog.error(e);
                        // The exception message replaces the JSON text; a message that is not JSON
                        // makes the parse throw JSONException, giving an empty map.
                        response = e.getMessage();
                    }
                }

                HashMap result = new HashMap<>();

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Only the first block entry is read; its single base fee is paired with every
                    // speed's max fee and priority fee.
                    jsonResponse = jsonResponse.getJSONArray("blockPrices").getJSONObject(0);
                    BigInteger baseFee = EthFormatter.toGwei(new BigDecimal(jsonResponse.getString("baseFeePerGas")));
                    String estimatedPrices = jsonResponse.getJSONArray("estimatedPrices").toString();
                    GsonContext customGsonBuilder = new GsonContext();
                    BlockPrice[] blockPrices = (BlockPrice[]) customGsonBuilder.fromJson(BlockPrice[].class, estimatedPrices);
                    // The fees per speed, by chance of inclusion (GasEstimator.speedOf).
                    for (BlockPrice price : blockPrices) {
                        // Confidence levels that map to no speed are dropped; two prices mapping
                        // to the same speed leave only the later one, because put overwrites.
                        TXSpeed speed = GasEstimator.speedOf(price.confidence);
                        if (speed != null) {
                            result.put(speed, new EIP1559FeeOracleResult(EthFormatter.toGwei(BigDecimal.valueOf(price.maxFeePerGas)),
                                    EthFormatter.toGwei(BigDecimal.valueOf(price.maxPriorityFeePerGas)), baseFee));
                        }
                    }
                } catch (JSONException e) {
                    // Returns whatever entries were added before the JSON failure, possibly none,
                    // since the base fee and price list are read before the loop.
                    TimberLog.warn(e);
                    return result;
                }

                return result;
            }
            case 7: {
                FunctionCallHost callable = (FunctionCallHost) target;
                Web3Call call = (Web3Call) payload;
                // Sends a blocking eth_call on the host network's chain, from the wallet address,
                // with null nonce and gas price, at the block given by the Web3Call. Errors from
                // send() propagate out of call().
                EthCall b = (EthCall) com.taltalor.app.repository.ChainRepository.getWeb3j(callable.network.chainId)
                        .ethCall(org.web3j.protocol.core.methods.request.Transaction.createFunctionCallTransaction(callable.wallet.address, null, null, call.gasLimit, call.to.toString(), call.value, call.payload), call.blockParam).send();

                return b;
            }
            case 8: {
                Context context = (Context) target;
                Intent intent = (Intent) payload;
                // The incoming intent is queued on the shared instance's pending queue; the
                // service intent built next carries none of its extras, only the action and
                // package.
                MapBuilder serviceConnection = MapBuilder.getInstance();

                ((ArrayDeque<Intent>) serviceConnection.pendingIntents).offer(intent);
                Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                serviceIntent.setPackage(context.getPackageName());

                String className = null;
                // The service class name is resolved under the shared instance's lock and stored
                // after the first success, so later calls reuse it. A failed resolution stores
                // nothing and is tried again on the next call.
                synchronized (serviceConnection) {
                    if (serviceConnection.serviceClassName != null) {
                        className = (String) serviceConnection.serviceClassName;
                    } else {
                        ResolveInfo infoServiceInfo = context.getPackageManager().resolveService(serviceIntent, 0);
                        if (infoServiceInfo == null || infoServiceInfo.serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        } else {
                            ServiceInfo serviceInfo = infoServiceInfo.serviceInfo;
                            if (!context.getPackageName().equals(serviceInfo.packageName) || serviceInfo.name == null) {
                                Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name);
                            } else {
                                // A name starting with a dot is relative to the package, e.g.
                                // ".MsgService" in package p becomes "p.MsgService".
                                if (serviceInfo.name.startsWith(".")) {
                                    serviceConnection.serviceClassName = context.getPackageName() + serviceInfo.name;
                                } else {
                                    serviceConnection.serviceClassName = serviceInfo.name;
                                }
                                className = (String) serviceConnection.serviceClassName;
                            }
                        }
                    }
                }

                // Without a resolved class name the intent is sent with only its package set.
                if (className != null) {
                    serviceIntent.setClassName(context.getPackageName(), className);
                }

                // -1 means the service was started. 404 means no service matched, 401 a
                // SecurityException and 402 an IllegalStateException from starting in the
                // background.
                int resultCode = -1;
                try {
                    ComponentName serviceComponent = null;
                    if (serviceConnection.needsWakefulStart(context)) {
                        serviceComponent = IntentHelper.startWakeful(context, serviceIntent);
                    } else {
                        serviceComponent = context.startService(serviceIntent);
                    }

                    if (serviceComponent == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        resultCode = 404;
                    }
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    return 401;
                } catch (IllegalStateException e) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e);
                    return 402;
                }

                return resultCode;
            }
            case 9: {
                FeeAssetRegistry.FeeAsset asset = (FeeAssetRegistry.FeeAsset) target;
                String address = (String) payload;
                // Delegates the balance lookup for one fee asset at one address and returns its
                // result unchanged.
                return FeeBalanceService.loadOne(asset, address);
            }
            case 10: {
                String words = (String) target;
                String hdPath = (String) payload;
                // The payload is read as a hexadecimal number and used as the private key, and
                // words is the password given to createLight. The result is the wallet file
                // serialized as JSON.
                BigInteger seedValue = new BigInteger(hdPath, 16);

                WalletFile wallet = org.web3j.crypto.Wallet.createLight(words, ECKeyPair.create(seedValue));

                return org.web3j.protocol.ObjectMapperFactory.getObjectMapper().writeValueAsString(wallet);
            }
            case 11: {
                LifiQuoteActivity activity = (LifiQuoteActivity) target;
                CancelableJob job = (CancelableJob) payload;
                // Lists outputs from the activity's descriptor at the next address index, then
                // calls selectUtxos with 1L, the source address, those outputs and an empty set.
                // The selection is paired with availableSats computed at the current fee rate.
                int nextIndex = BitcoinAddressIndex.nextIndex(activity, activity.wallet.address);
                ArrayList utxos = BitcoinOrderFactory.create(
                        activity,
                        activity.bitcoinDescriptor,
                        nextIndex,
                        activity.sourceAddress,
                        job
                );
                TokenCacheEntry entry = BaseFeature.selectUtxos(1L, activity.sourceAddress, utxos, Collections.EMPTY_SET);
                FeeRates quotes = FeeRatesProvider.getFeeRates(activity);

                return new TimestampedEntry(entry, BitcoinSpendableAmount.availableSats(entry.expiresAt, 0, entry.version, quotes.feeRate));
            }
            case 12: {
                LifiQuoteActivity activity = (LifiQuoteActivity) target;
                Long required = (Long) payload;
                // First blocks on DeferredValue.get() for the fee in sats, then fetches a fresh
                // balance for the wallet address; both feed the consolidation option.
                BitcoinTask feeTask = new BitcoinTask(activity, activity.sourceAddress, 3);
                long feeSats = (Long) new DeferredValue(feeTask, 3).get();
                int nextIndex = BitcoinAddressIndex.nextIndex(activity, activity.wallet.address);
                BalanceInfo balance = (BalanceInfo) MiscUtils.createRemoteDataSource(
                        activity,
                        activity.wallet.address,
                        activity.bitcoinDescriptor,
                        nextIndex,
                        activity.wallet.address,
                        true
                ).get();
                // The last argument is true only when PendingBitcoinSend.load finds a stored send
                // for the wallet address.
                return new BtcConsolidationOption(
                        required,
                        feeSats,
                        balance.confirmedSats,
                        balance.pendingSats,
                        balance.unspentCount,
                        FeeRatesProvider.getFeeRates(activity).feeRate,
                        PendingBitcoinSend.load(activity, activity.wallet.address) != null);
            }
            case 13:
                // The pair's first element must already be a BigInteger; any other type fails the
                // cast with ClassCastException.
                return ((TokenHolder) target).token.fetchTokenMetadata((BigInteger) ((Pair<?, ?>) payload).first);
            case 14: {
                TokenDetailsViewModel viewModel = (TokenDetailsViewModel) target;
                Token token = (Token) payload;
                WalletTokenSync repo = viewModel.repository;
                // The balance is refreshed against the repository's current Realm before the token
                // is read back by chain id and address, so the read comes after the update.
                token.updateBalance(repo.getCurrentRealm());
                return repo.getToken(token.tokenInfo.chainId, token.getAddress());
            }
            case 15: {
                RangoSwapViewModel viewModel = (RangoSwapViewModel) target;
                String derivationPath = (String) payload;
                SolanaKeyPair key = IndexValidator.deriveSolanaKey(derivationPath);
                byte[] privateKey = (byte[]) key.second;
                try {
                    // The derived address must equal the view model's payer before the key is
                    // used; a mismatch throws before any submission.
                    if (!viewModel.solanaPayer.equals((String) key.first))
                        throw new IllegalStateException("Derived Solana address does not match the Rango source");
                    return viewModel.submitSolanaTransaction(0, privateKey);
                } finally {
                    // The finally block zeroes the key bytes after submission returns or throws;
                    // the same array was passed to submitSolanaTransaction.
                    Arrays.fill(privateKey, (byte) 0);
                }
            }

            // Cases 16–19 and 22–27 pass target and payload to one service method and return its
            // result unchanged. None of them catches, so their exceptions propagate.
            case 25:
                return ((SwapPartnerPortalClient) target).fetchFeeReport((SwapOrder) payload);
            case 23:
                return SwapFeeReconciliationService.reconcileOrder((SwapFeeReconciliationService) target, (SwapOrder) payload);
            case 24:
                return SwapOrderRecoveryService.onSolanaStatus((SwapOrderRecoveryService) target, (SwapOrder) payload);
            // Reads the quote cache from shared preferences and may refresh and rewrite it; see
            // loadStockQuotes.
            case 21:
                return loadStockQuotes();

            case 26:
                return SwapStatusService.fetchStatusFor((SwapStatusService) target,(SwapOrder) payload);
            case 20: {
                SignatureLookupService service = (SignatureLookupService) target;
                String signatures = (String) payload;
                // Keeps the first 10 characters of the normalized hex; input shorter than that
                // after normalizing throws StringIndexOutOfBoundsException.
                signatures = AbiDecoder.normalizeHex(signatures).substring(0, 10);

                RequestBuilder builder = new RequestBuilder(9);
                builder.url("https://www.4byte.directory/api/v1/signatures/?hex_signature=" + signatures);
                builder.header("User-Agent", "Chrome/74.0.3729.169");
                builder.addHeader("Content-Type", "application/json");
                builder.get();
                HttpRequest request = builder.build();

                // As in case 6, an error body or an exception message is handed to the parser as
                // it is, instead of the fallback text.
                String response = "{\"noresult\":[]}";

                try (RawHttpResponse response2 = service.client.newCall(request).execute()) {
                    ResponseBody body = response2.body;
                    if (!response2.isSuccessful()) {
                        response = Objects.requireNonNull(body).string();
                    } else if (body != null) {
                        response = body.string();
                    } else {
                        response = "{\"noresult\":[]}";
                    }
                } catch (Exception e) {
                    TimberLog.error(e);
                    response = e.getMessage();
                }

                GsonContext customGsonBuilder = new GsonContext();
                Result searchResult = (Result) customGsonBuilder.fromJson(Result.class, response);

                // An empty string is returned only when parsing yields null; otherwise the first
                // result's text signature is returned.
                return searchResult == null ? "" : searchResult.getFirst().text_signature;
            }
            case 27:
                return Token.applyActivityMeta((Token) target, (ActivityMetaEvm) payload);
            case 16:
                return RangoQuoteService.resolveProviderLimits((RangoAsset) target, (RangoAsset) payload);
            case 17:
                return RangoStatusService.runRefresh((RangoStatusService) target, (RangoCrossChainOrder) payload);
            case 18:
                return RangoSwapService.runRefreshTransaction((RangoSwapService) target, (RangoPreparedSwap) payload);
            case 19:
                return BackgroundJob.execute((BackgroundJob) target, (JobInput) payload);
            case 22: {
                FeeHistory feeHistory = (FeeHistory) target;
                BigInteger value = (BigInteger) payload;
                return SuggestEIP1559Kt.suggestFromHistory(feeHistory, value);
            }

            case 28: {
                Token token = (Token) target;
                BigInteger edit = (BigInteger) payload;
                // Same fetch as case 2, but the id arrives already as a BigInteger, so no string
                // parsing can fail here.
                return token.fetchTokenMetadata(edit);
            }

            default: {
                RealmImageUrlCache cache = (RealmImageUrlCache) target;
                Token token = (Token) payload;
                // The token address is converted to checksum form before the lookup by chain id.
                String conversionStr = AddressUtils.toChecksumAddress(token.getAddress());
                return com.taltalor.app.util.AddressUtils.lookup(token.tokenInfo.chainId, conversionStr);
            }
        }
    }

    /**
     * Returns the cached quotes when all of them are fresh. Otherwise it fetches quotes for the
     * token list in parallel, merges them over the cache by name, and stores the valid merged
     * quotes back before returning.
     */
    private Object loadStockQuotes() {
        Context context = (Context) target;
        List tokens = (List) payload;
        Type type = com.taltalor.app.multichain.StockQuoteStore.quoteMapType;
        GsonContext gson = com.taltalor.app.multichain.StockQuoteStore.gson;
        Map<String, PriceQuote> quotes = new HashMap<>();
        // An empty stored string skips parsing. A parse failure resets the map to empty, so a
        // corrupt cache behaves like no cache.
        String json = context.getSharedPreferences("stock_quotes", Context.MODE_PRIVATE).getString("quotes", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, StoredQuote> stored = (Map<String, StoredQuote>) gson.fromJson(json, type);
                if (stored != null) {
                    for (StoredQuote entry : stored.values()) {
                        // Entries without a name and quotes that fail isValid are dropped; the map
                        // is keyed by name, so a repeated name keeps the last entry read.
                        PriceQuote quote = TextUtils.isEmpty(entry.name)
                                ? null
                                : new PriceQuote(entry.name, entry.symbol, entry.price, entry.volume, entry.timestampMillis);
                        if (quote != null && quote.isValid()) {
                            quotes.put(quote.name, quote);
                        }
                    }
                }
            } catch (RuntimeException e) {
                quotes = new HashMap<>();
            }
        }
        // Serve the cached quotes while every one of them is still fresh.
        if (!quotes.isEmpty()) {
            long now = System.currentTimeMillis();
            boolean fresh = true;
            for (PriceQuote quote : quotes.values()) {
                // One quote older than maxQuoteAgeMillis makes the whole cache stale; e.g. with a
                // limit of 60,000 ms, a quote stored 61,000 ms ago forces a refresh of all tokens.
                if (now - quote.timestampMillis > com.taltalor.app.multichain.StockQuoteStore.maxQuoteAgeMillis) {
                    fresh = false;
                    break;
                }
            }
            if (fresh) {
                return quotes;
            }
        }
        // With no tokens to fetch, the stale or empty cached map is returned instead of being
        // refreshed.
        if (tokens == null || tokens.isEmpty()) {
            return quotes;
        }

        // One timestamp is shared by every quote fetched in this pass, so they all age together.
        long fetchedAt = System.currentTimeMillis();
        // The predicate filters run before and after each fetch; with parallelStream the fetches
        // can run concurrently on the common fork-join pool.
        List<PriceQuote> fetched = (List<PriceQuote>) tokens.parallelStream()
                .filter(new IndexedPredicate(6))
                .map(new TokenPriceFetcher(fetchedAt))
                .filter(new IndexedPredicate(7))
                .collect(Collectors.toList());
        // Fetched quotes replace cached ones with the same name; cached names missing from the
        // fetched list keep their old quote.
        Map<String, PriceQuote> byName = new HashMap<>(quotes);
        for (PriceQuote quote : fetched) {
            byName.put(quote.name, quote);
        }
        Map<String, StoredQuote> persisted = new HashMap<>();
        for (PriceQuote quote : byName.values()) {
            // Invalid quotes are left out of storage but remain in the returned map.
            if (!quote.isValid()) continue;
            String name = quote.name;

            StoredQuote current = new StoredQuote();
            current.name = name;
            current.symbol = quote.symbol;
            current.price = quote.price;
            current.volume = quote.volume;
            current.timestampMillis = quote.timestampMillis;
            persisted.put(name, current);
        }
        // apply() saves asynchronously, so the method returns without waiting for the write to
        // finish.
        context.getSharedPreferences("stock_quotes", Context.MODE_PRIVATE)
                .edit()
                .putString("quotes", gson.toJson(persisted, type))
                .apply();
        return byName;
    }
}
