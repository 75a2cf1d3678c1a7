/*
 * Runs one of several background jobs chosen by kind. Each job reads its inputs from receiver and
 * argument, cast to the types that branch expects, so a mismatched pair fails with
 * ClassCastException inside call(). Kind 0 fetches CoinGecko price history and market data for a
 * token and appends derived figures to a list the caller supplies. Kind 1 makes a blocking
 * eth_call through web3j, kind 2 lists contracts with recently updated tickers, kind 3 wipes a
 * wallet's Realm data and kind 4 starts a token sync for a wallet. Any other kind interprets a
 * work outcome and returns whether the work needs rescheduling.
 */
package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmTokenTicker;
import com.taltalor.app.ui.TokenScriptJsActivity;
import com.taltalor.app.web3.entity.Web3Call;
import org.web3j.utils.Convert;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackgroundTask implements Callable {
    public final Object receiver;
    public final Object argument;
    /**
     * Selects the branch in call(). Values 0 to 4 have their own cases, and every other value
     * takes the default branch.
     */
    public final int kind;

    public BackgroundTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The fragment argument is not stored. This always builds a kind 0 task with the token as
     * receiver and the list as argument.
     */
    public BackgroundTask(TokenInfoFragment tokenInfoFragment, Token token, ArrayList arrayList) {
        this.kind = 0;
        this.receiver = token;
        this.argument = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                Token token = (Token) receiver;
                ArrayList<Object> markets = (ArrayList<Object>) argument;
                HttpClient client = TokenInfoFragment.HTTP_CONFIG;
                // For a native coin the path is just the mapped id. Otherwise it is the platform
                // id plus the lower-cased contract: a chain mapped to "x" with address 0xAB gives
                // "x/contract/0xab". An unmapped chain id puts the text null into the path.
                String platform = token.isEthereum()
                        ? (String) LocaleHolder.nativeCoinIds.get(Long.valueOf(token.tokenInfo.chainId))
                        : (String) LocaleHolder.platformIds.get(Long.valueOf(token.tokenInfo.chainId))
                                + "/contract/" + token.getAddress().toLowerCase();
                // Lower-cased once because it serves both as the vs_currency query value and as
                // the key looked up in each market_data object below.
                String currencyCode = LocaleHolder.currencyCode.toLowerCase();
                ArrayList<Double> averagesOfTime = new ArrayList<>();

                // calculate price incr
                try {
                    // A year of history is requested so that the day, week and month look-backs
                    // and the first point all come from one response.
                    String marketCharturl = "https://api.coingecko.com/api/v3/coins/" + platform
                            + "/market_chart?vs_currency=" + currencyCode + "&days=365";
                    try (RawHttpResponse response = client.newCall(new RequestBuilder(9).url(marketCharturl).build()).execute()) {
                        JSONObject resp2 = new JSONObject(response.body.string());
                        JSONArray jsonArray = resp2.getJSONArray("prices");
                        // An empty prices array adds no change figures, so the result then holds
                        // only market data.
                        if (jsonArray.length() != 0) {
                            long dayAgo = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
                            long weekAgo = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7));
                            long monthAgo = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
                            // Each entry is read as an array whose index 1 is the price. The last
                            // entry is taken as the current price.
                            int lastIndex = jsonArray.length() - 1;

                            // Stays 0.0 if the last entry cannot be read, and every change below
                            // is then measured from zero.
                            double currentPrice = 0.0;
                            try {
                                currentPrice = jsonArray.getJSONArray(lastIndex).getDouble(1);
                            } catch (Exception e) {
                                TimberLog.logException(e);
                            }

                            // Each change is the price difference times this balance. For example,
                            // a current price of 2.0, a price a day earlier of 1.5 and a balance
                            // of 10 give (2.0 - 1.5) * 10 = 5.0.
                            BigDecimal balance = token.getCorrectedBalance(18);
                            // Appended in a fixed order of one day, seven days and thirty days.
                            // getPriceAt looks up the price at each timestamp after truncateToDay.
                            averagesOfTime.add(
                                    BigDecimal.valueOf(currentPrice - TokenInfoFragment.getPriceAt(jsonArray, TokenInfoFragment.truncateToDay(dayAgo))).multiply(balance)
                                            .doubleValue());
                            averagesOfTime.add(
                                    BigDecimal.valueOf(currentPrice - TokenInfoFragment.getPriceAt(jsonArray, TokenInfoFragment.truncateToDay(weekAgo))).multiply(balance)
                                            .doubleValue());
                            averagesOfTime.add(
                                    BigDecimal.valueOf(currentPrice - TokenInfoFragment.getPriceAt(jsonArray, TokenInfoFragment.truncateToDay(monthAgo))).multiply(balance)
                                            .doubleValue());

                            // The first entry is the oldest point of the year's series and feeds
                            // the fourth change, which covers the whole range.
                            double firstPrice = 0.0;
                            try {
                                firstPrice = jsonArray.getJSONArray(0).getDouble(1);
                            } catch (Exception e) {
                                TimberLog.logException(e);
                            }
                            averagesOfTime.add(BigDecimal.valueOf(currentPrice - firstPrice).
                                    multiply(balance).doubleValue());
                        }
                    }
                } catch (Exception e) {
                    // Any request, parse or lookup failure is only logged. Figures already
                    // appended are kept, so between zero and four change values reach the caller.
                    TimberLog.logException(e);
                }

                // Change values come first in markets, followed by the market figures. A shortfall
                // in the first group therefore shifts the positions of the second.
                markets.addAll(averagesOfTime);
                // Load Market Cap
                ArrayList<Double> marketCaps = new ArrayList<>();
                try {
                    // A second request, for the coin record itself, supplies the market figures.
                    String requestMarketData = "https://api.coingecko.com/api/v3/coins/" + platform;
                    try (RawHttpResponse response = client.newCall(new RequestBuilder(9).url(requestMarketData).build()).execute()) {
                        JSONObject resp2 = new JSONObject(response.body.string());
                        JSONObject market = resp2.optJSONObject("market_data");
                        // Without a market_data object nothing is appended. Otherwise exactly four
                        // values are appended in the order cap, volume, high and low, with 0.0 for
                        // any absent field.
                        if (market != null) {
                            JSONObject object;
                            if ((object = market.optJSONObject("market_cap")) != null) {
                                // optDouble yields 0.0 when the object has no entry for the chosen
                                // currency.
                                marketCaps.add(object.optDouble(currencyCode, 0.0));
                            } else {
                                marketCaps.add(0.0);
                            }

                            // Load Volume
                            if ((object = market.optJSONObject("total_volume")) != null) {
                                marketCaps.add(object.optDouble(currencyCode, 0.0));
                            } else {
                                marketCaps.add(0.0);
                            }

                            // Load 24h High
                            if ((object = market.optJSONObject("high_24h")) != null) {
                                marketCaps.add(object.optDouble(currencyCode, 0.0));
                            } else {
                                marketCaps.add(0.0);
                            }

                            // Load 24h Low
                            if ((object = market.optJSONObject("low_24h")) != null) {
                                marketCaps.add(object.optDouble(currencyCode, 0.0));
                            } else {
                                marketCaps.add(0.0);
                            }
                        }
                    }
                } catch (Exception e) {
                    TimberLog.logException(e);
                }

                markets.addAll(marketCaps);
                // Returns the same list the caller passed in, now extended. Nothing is cleared
                // first, so earlier contents stay at the front.
                return markets;
            case 1:
                // Kind 1: the receiver is the activity whose network and wallet define the chain
                // and the sender, and the argument carries the call details.
                TokenScriptJsActivity activity = (TokenScriptJsActivity) receiver;
                Web3Call call = (Web3Call) argument;
                // send() blocks until the node answers, so this runs on whatever thread executes
                // the task. Nonce and gas price are left null, and the EthCall response is
                // returned unchanged.
                return ChainRepository.getWeb3j(activity.network.chainId)
                        .ethCall(org.web3j.protocol.core.methods.request.Transaction.createFunctionCallTransaction(activity.wallet.address, null,
                                null, call.gasLimit, call.to.toString(), call.value,
                                call.payload), call.blockParam).send();
            case 2:
                TickerRealmSource provider = (TickerRealmSource) receiver;
                List<String> chains = (List<String>) argument;
                List<String> hotContracts = new ArrayList<>();
                // The ticker Realm is closed by try-with-resources before the list is returned, so
                // only plain strings leave this block.
                try (Realm realm = provider.realms.realmForName("tickers_db")) {
                    // Keeps tickers updated within the last 300000 ms, which is five minutes.
                    long timeDiff = System.currentTimeMillis() - 300000L;
                    RealmResults<RealmTokenTicker> items = realm.where(RealmTokenTicker.class)
                            .greaterThan("updatedTime", timeDiff)
                            .findAll();

                    for (RealmTokenTicker item : items) {
                        // Chain filtering is done in memory. A contract is added once per matching
                        // ticker, so the list can hold duplicates.
                        if (chains.contains(item.getChain())) {
                            hotContracts.add(item.getContract());
                        }
                    }
                }
                return hotContracts;
            case 3:
                TransactionMapper mapper = (TransactionMapper) receiver;
                String address = (String) argument;
                RealmProvider r = mapper.realmProvider;
                File realmPath = null;
                // Kind 3 clears the wallet's own Realm, deletes its file, and then removes its
                // rows from the shared wallet database.
                try (Realm instance = r.realmForWallet(new Wallet(address))) {
                    // The path is captured while the instance is open. The file is deleted only
                    // after try-with-resources has closed the instance.
                    realmPath = new File(instance.getConfiguration().getPath());
                    // deleteAll runs inside a write transaction, which Realm requires for
                    // deletions.
                    instance.executeTransaction(realm -> realm.deleteAll());
                    instance.refresh();
                } catch (Exception e) {
                    // A failure here is only logged, and the code still goes on to the file and
                    // shared-database steps.
                    TimberLog.logException(e);
                }

                // realmPath stays null when opening the Realm failed, and then no file deletion is
                // tried.
                if (realmPath != null && realmPath.exists()) {
                    try {
                        realmPath.delete();
                    } catch (Exception e) {
                        TimberLog.logException(e);
                    }
                }

                // Unlike the steps above, an exception while opening or writing this shared
                // database is not caught and escapes call().
                try (Realm realm = r.openRealm("WalletData-db.realm")) {
                    realm.executeTransaction(r1 -> WalletTransaction.delete(address, r1));
                    realm.refresh();
                }
                // Returns true whenever the shared-database step completes, even if the
                // wallet-file steps failed.
                return true;
            case 4:
                // Kind 4 creates and starts a token sync for the wallet and registers it on the
                // view model.
                WalletSyncViewModel viewModel = (WalletSyncViewModel) receiver;
                Wallet w = (Wallet) argument;
                String keyAddress = WalletSyncViewModel.publicKeyTag;
                // Two null collaborators are passed, so the sync is set up only through the calls
                // that follow.
                WalletTokenSync sync = new WalletTokenSync(viewModel.databaseHolder, viewModel.assetStore, viewModel.settingsStore, null, null);
                sync.setWalletAddress(w.address.toLowerCase());
                sync.refreshTokens();
                sync.startSync(viewModel, 2);
                // Keyed by the lower-cased address, matching setWalletAddress, so mixed-case input
                // maps to one entry. A later sync for the same wallet replaces the stored one.
                viewModel.syncingWallets.put(w.address.toLowerCase(), sync);
                return w;
            default:
                // Default kind: the receiver is a work outcome and the argument is the running
                // worker's context. The boolean returned tells the caller whether rescheduling is
                // needed.
                ListenableWorker.Result result;
                boolean needsReschedule = false;
                WorkOutcome workOutcome = (WorkOutcome) receiver;
                WorkerRunContext wrapper = (WorkerRunContext) argument;
                ServiceRequest workSpec = wrapper.a;
                String workSpecId = wrapper.c;
                WorkSpecColumnDao workSpecDao = wrapper.j;
        
                // For a success outcome, the stored state is read before the query block runs.
                // Only a RUNNING state leads on to handling the worker's result.
                if (workOutcome instanceof SuccessOutcome) {
                    result = ((SuccessOutcome) workOutcome).result;
                    WorkInfo.State currentState = workSpecDao.b(workSpecId);
                    DatabaseSession databaseSession = wrapper.i.v();
                    databaseSession.getClass();
                    FindByIdQuery queryBlock = new FindByIdQuery(workSpecId, 7);
                    Objects2.runInDatabase(databaseSession.database, false, true, queryBlock);
        
                    // A null state skips all handling, and the method returns false.
                    if (currentState != null) {
                        if (currentState == WorkInfo.State.RUNNING) {
                            String workerClassName = wrapper.m;
                            // On a Success result, wrapper.c() is called when workSpec.c() is
                            // true. Otherwise the state is set to SUCCEEDED, the output data is
                            // saved, and eligible ids returned by findById are moved to ENQUEUED.
                            if (result instanceof ListenableWorker.Result.Success) {
                                String successTag = WorkerTags.a;
                                WorkLogger.getInstance().debug(successTag, "Worker result SUCCESS for " + workerClassName);
                                if (workSpec.c()) {
                                    wrapper.c();
                                } else {
                                    workSpecDao.h(WorkInfo.State.SUCCEEDED, workSpecId);
                                    androidx.work.Data output = result.getOutputData();
                                    zf2.j(output, "getOutputData(...)");
                                    UpdateBlock supplierBlock = new UpdateBlock(9, output, workSpecId);
                                    Objects2.runInDatabase(workSpecDao.a, false, true, supplierBlock);
                                    WalletRecordRepository walletRecordRepository = wrapper.k;
                                    wrapper.g.getClass();
                                    // One timestamp is taken before the loop, so every id enqueued
                                    // here gets the same time value.
                                    long currentTime = System.currentTimeMillis();
                                    List<String> dependents = walletRecordRepository.findById(workSpecId);
                                    for (String dependentId : dependents) {
                                        // Only ids whose current state is BLOCKED are considered,
                                        // and all others are left alone.
                                        if (workSpecDao.b(dependentId) == WorkInfo.State.BLOCKED) {
                                            FindByIdQuery select = new FindByIdQuery(dependentId, 2);
                                            // The query result is read as a Boolean, and only true
                                            // leads to enqueuing.
                                            Object enqueued = Objects2.runInDatabase(walletRecordRepository.database, true, false, select);
                                            if (((Boolean) enqueued).booleanValue()) {
                                                String enqueueTag = WorkerTags.a;
                                                WorkLogger.getInstance().debug(enqueueTag, "Setting status to enqueued for ".concat(dependentId));
                                                workSpecDao.h(WorkInfo.State.ENQUEUED, dependentId);
                                                workSpecDao.g(currentTime, dependentId);
                                            }
                                        }
                                    }
                                }
                            } else if (!(result instanceof androidx.work.ListenableWorker.Result.Retry)) {
                                // Any result that is neither Success nor Retry is handled as a
                                // failure.
                                String failureTag = WorkerTags.a;
                                WorkLogger.getInstance().debug(failureTag, "Worker result FAILURE for " + workerClassName);
                                if (workSpec.c()) {
                                    wrapper.c();
                                } else {
                                    wrapper.d(result);
                                }
                            } else {
                                String retryTag = WorkerTags.a;
                                WorkLogger.getInstance().debug(retryTag, "Worker result RETRY for " + workerClassName);
                                // A Retry result passes -256 to b and asks for rescheduling.
                                wrapper.b(-256);
                                needsReschedule = true;
                            }
                        } else if (!currentState.isFinished()) {
                            // A state that is neither RUNNING nor finished passes -512 to b and
                            // also asks for rescheduling. A finished state returns false.
                            wrapper.b(-512);
                            needsReschedule = true;
                        }
                    }
                } else if (workOutcome instanceof FailureOutcome) {
                    // For a failure outcome, its result goes straight to d with no state check,
                    // and no rescheduling is requested.
                    wrapper.d(((FailureOutcome) workOutcome).result);
                } else if (workOutcome instanceof RetryOutcome) {
                    // For a retry outcome, the attempt value is passed on in either branch below.
                    int i = ((RetryOutcome) workOutcome).attempt;
                    // When the work spec is marked interrupted, b receives the attempt and
                    // rescheduling is requested.
                    if (zf2.b(workSpec.interrupted, Boolean.TRUE)) {
                        String interruptTag = WorkerTags.a;
                        WorkLogger.getInstance().getClass();
                        wrapper.b(i);
                        needsReschedule = true;
                    } else {
                        WorkInfo.State currentState2 = workSpecDao.b(workSpecId);
                        // A missing or finished state leaves everything unchanged, and the method
                        // returns false.
                        if (currentState2 == null || currentState2.isFinished()) {
                            String stateTag = WorkerTags.a;
                            WorkLogger workLogger = WorkLogger.getInstance();
                            Objects.toString(currentState2);
                            workLogger.getClass();
                        } else {
                            String stateTag = WorkerTags.a;
                            WorkLogger workLogger2 = WorkLogger.getInstance();
                            currentState2.toString();
                            workLogger2.getClass();
                            // Otherwise the spec is set back to ENQUEUED, the attempt is passed to
                            // i and -1 to e, and rescheduling is requested.
                            workSpecDao.h(WorkInfo.State.ENQUEUED, workSpecId);
                            workSpecDao.i(i, workSpecId);
                            workSpecDao.e(-1L, workSpecId);
                            needsReschedule = true;
                        }
                    }
                } else {
                    // Any other outcome type is rejected with an exception.
                    throw new ResponseException(8);
                }
                return needsReschedule;
        }
    }
}
