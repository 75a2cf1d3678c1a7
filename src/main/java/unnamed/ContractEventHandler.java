/*
 * Bundles many small callbacks into one class: each instance stores an integer kind plus two
 * captured values, and every interface method casts those values to whatever its branch needs.
 * accept and apply switch on kind, and kinds with no case fall through to a default branch.
 * execute splits kind 9 from all other kinds. The remaining interface methods ignore kind and
 * treat target and argument as one fixed pair of types. Most branches build a deferred task,
 * subscribe it on LazyHolder.LAZY_TWO, usually observe it on MainThreadHolder.MAIN, and store the
 * observer on the owning view model or service so it can be disposed later.
 */
package unnamed;

import org.web3j.protocol.Web3j;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.MessagePair;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.ServiceSyncCallback;
import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokens.TokenFactory;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.entity.tokenscript.EventUtils;
import com.taltalor.app.entity.tokenscript.TokenscriptFunction;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.ui.TokenManagementActivity;
import com.taltalor.app.ui.TokenScriptJsActivity;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.viewmodel.TokenAlertsViewModel;
import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;
import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.AttributeInterface;
import com.taltalor.token.entity.SigReturnType;
import com.taltalor.token.entity.TSAction;
import com.taltalor.token.entity.TokenScriptResult;
import com.taltalor.token.entity.TransactionResult;
import com.taltalor.token.entity.XMLDsigDescriptor;
import com.taltalor.token.tools.TokenDefinition;
import com.evmusdt.wallet.R;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Each instance plays exactly one role. The creator must pair the kind with a target and argument
 * of the types that role casts to, or the first call fails with ClassCastException.
 */
public final class ContractEventHandler implements ThrowingFunction, ThrowingConsumer, CompletionListener, OnCategorySelectedListener, WalletRequestListener, Realm.Transaction, CacheEvictor {
    /**
     * Selects the branch in accept, apply and execute. The other callbacks never read it.
     */
    public final int kind;
    /**
     * Primary object a branch works on, such as a view model, service, repository or activity. Its
     * type depends entirely on kind.
     */
    public final Object target;
    public final Object argument;

    public ContractEventHandler(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The cache entry is removed while holding the holder's monitor, so it cannot interleave with
     * other code locked on the same holder. The result is returned unchanged so this can sit in a
     * completion chain.
     */
    @Override
    public Object removeFromCache(TaskResult result) {
        Task2Holder holder = (Task2Holder) this.target;
        String key = (String) this.argument;
        synchronized (holder) {
            ((ListBackingMap) holder.argument).remove(key);
            return result;
        }
    }

    @Override
    public void accept(Object arg) {
        try {
            switch(this.kind) {
                // The incoming Long is only cast and never read. Its arrival starts a fresh load
                // for the captured token, and both callbacks report back to the same view model.
                case 1: {
                    TokenDetailsViewModel viewModel = (TokenDetailsViewModel) this.target;
                    Token token = (Token) this.argument;

                    Long balance = (Long) arg;
                    // getClass() is called for its side effect: a null view model throws
                    // NullPointerException here, before any work is scheduled.
                    viewModel.getClass();
                    TaskRunner loader = new TaskRunner(14, viewModel, token);
                    Deferred mb = (new BlockingSingle(loader, 3)).subscribeOn(LazyHolder.LAZY_TWO).observeOn(MainThreadHolder.MAIN);

                    CallbackObserver observer = new CallbackObserver(1, new ErrorCallback(viewModel, 4),
                            new ErrorCallback(viewModel, 2));
                    mb.subscribe(observer);
                    // Keeping the observer lets the view model cancel the load later. Whatever
                    // observer was stored before is replaced, not disposed, at this point.
                    viewModel.disposable = observer;
                    break;
                }

                // A null pair is ignored entirely. Otherwise the pair is recorded on the view
                // model first, then a task over the resolver, wallet and pair is started, and its
                // result passes through the pair-bound mapper before reaching the two view-model
                // callbacks.
                case 3: {
                    WalletTokenViewModel viewModel = (WalletTokenViewModel) this.target;
                    Wallet wallet = (Wallet) this.argument;

                    MessagePair pair = (MessagePair) arg;
                    if(pair != null) {
                        viewModel.messagePair = pair;
                        EnsResolver ens = (EnsResolver) ((ServiceLocator) viewModel.serviceHolder.locator).ensResolver;
                        ens.getClass();
                        // Unlike most branches, no subscribeOn or observeOn is applied, so
                        // subscription happens on whatever thread delivers the pair.
                        Deferred signSingle = new BlockingSingle(new TaskCallable2(ens, wallet, pair, 8), 3);
                        KindedCallbackHandler mapper = new KindedCallbackHandler(pair, 13);
                        WalletEventHandler onSuccess = new WalletEventHandler(viewModel, 1);
                        WalletEventHandler onError = new WalletEventHandler(viewModel, 4);
                        CallbackObserver observer = new CallbackObserver(1, onSuccess, onError);
                        // A NullPointerException passes through as is. Any other throwable is
                        // handed to GlobalPlugins.onError and then rethrown as a NullPointerException with
                        // the original as its cause, so callers only ever see that one exception
                        // type.
                        try {
                            signSingle.subscribe(new TypedDispatcher(observer, mapper, 4, false));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            GlobalPlugins.onError(e);
                            NullPointerException failure = new NullPointerException("subscribeActual failed");
                            failure.initCause(e);
                            throw failure;
                        }
                        // Only reached when subscribe returned normally. If it threw, the observer
                        // is never stored.
                        viewModel.disposable = observer;
                    }
                    break;
                }

                // The address is captured when the handler is built, and the TokenInfo arrives
                // later. The fetch starts with ContractType.NOT_SET, so the contract type is left
                // for the fetch to determine.
                case 6: {
                    TokenInfoViewModel viewModel = (TokenInfoViewModel) this.target;

                    String address = (String) this.argument;
                    TokenInfo info = (TokenInfo) arg;
                    WalletTokenSync tokenSync = viewModel.tokenSync;
                    tokenSync.getClass();
                    Deferred loadSingle = tokenSync.createTokenFetch(info, ContractType.NOT_SET, address);
                    Deferred scheduled = loadSingle.subscribeOn(LazyHolder.LAZY_TWO).observeOn(MainThreadHolder.MAIN);

                    TokenLiveData tokenUpdates = viewModel.tokenUpdates;
                    // Fails fast on a missing LiveData before the fetch is subscribed, so no work
                    // starts without somewhere to deliver it.
                    Objects.requireNonNull(tokenUpdates);
                    SubjectOnNextWrapper onSuccess = new SubjectOnNextWrapper(tokenUpdates, 5);
                    TokenErrorHandler onError = new TokenErrorHandler(viewModel, 12);
                    CallbackObserver observer = new CallbackObserver(1, onSuccess, onError);
                    scheduled.subscribe(observer);
                    viewModel.disposable = observer;
                    break;
                }

                // The incoming balance is converted to a local-currency amount using the ticker
                // price, and the alert records which side of that amount its threshold lies on.
                case 10: {
                    TokenAlertsViewModel viewModel = (TokenAlertsViewModel) this.target;
                    PriceAlert alert = (PriceAlert) this.argument;

                    Double bal = (Double) arg;
                    TokenTicker cr = viewModel.tickerService.getTicker(viewModel.token);
                    // The ticker price is a string. A non-numeric value throws
                    // NumberFormatException, which the outer catch rethrows, and the alert is then
                    // not saved.
                    double price = Double.parseDouble(cr.price);
                    double localAmt = price * bal;
                    // Example: price "2.5" and balance 4.0 give 10.0. An alert value of "12" sets
                    // thresholdAbove true, while "8" or exactly "10" set it false.
                    alert.thresholdAbove = Double.parseDouble(alert.value) > localAmt;
                    // The whole list is loaded, extended and written back, so the new alert is
                    // appended after all existing ones.
                    List list = viewModel.loadAlerts();
                    list.add(alert);
                    viewModel.saveAlerts(list);
                    break;
                }

                // Collects each attribute into the captured list and builds the combined text in
                // the captured builder.
                case 11: {
                    ArrayList attributes = (ArrayList) this.target;
                    StringBuilder text = (StringBuilder) this.argument;

                    TokenScriptResult.Attribute att = (TokenScriptResult.Attribute) arg;
                    attributes.add(att);
                    // Texts are joined with no separator: "12" then "ab" gives "12ab".
                    text.append(att.text);
                    break;
                }

                // Used as the success callback of the kind-13 branch. The Boolean result is only
                // cast, and the captured definition is what gets handed on.
                case 12: {
                    TokenScriptViewModel viewModel = (TokenScriptViewModel) this.target;

                    TokenDefinition td = (TokenDefinition) this.argument;
                    Boolean nul = (Boolean) arg;
                    // Passes on the definition captured at construction, not anything derived from
                    // the Boolean.
                    viewModel.definitionUpdate.h(td);
                    break;
                }

                // The map keys are BigInteger card indexes and the values are lists of action
                // names. An empty map, or a token with no definition, does nothing.
                case 13: {
                    TokenScriptViewModel viewModel = (TokenScriptViewModel) this.target;

                    Token token = (Token) this.argument;
                    Map fcn_nums = (Map) arg;
                    AssetDefinitionService assetService = viewModel.assetDefinitionService;

                    if (fcn_nums.keySet().stream().findFirst().isPresent()) {
                        TokenDefinition td2 = assetService.getDefinition(token);
                        if(td2 != null) {
                            List attributeSet = new ArrayList<>();
                            // Collect the attributes of every action named in each selection
                            for(Map.Entry selectedOriginFcns : (Set<Map.Entry>) fcn_nums.entrySet()) {
                                // Each entry adds the attributes of every action it names. An
                                // action named by two entries therefore has its attributes added
                                // twice. For example, {0:[mint], 1:[mint, burn]} adds mint's
                                // attributes twice and burn's once.
                                List subList = new ArrayList<>();
                                List fcnNames = (List) selectedOriginFcns.getValue();
                                for(Map.Entry<String, TSAction> entry : td2.getActions().entrySet()) {
                                    String fName = entry.getKey();
                                    TSAction action = entry.getValue();
                                    if(fcnNames.contains(fName) && action.attributes != null)
                                        subList.addAll(action.attributes.values());
                                }
                                attributeSet.addAll(subList);
                            }
                            // Only one index is used: whichever key the map's key set yields
                            // first. Attributes, however, come from all entries.
                            BigInteger selectedCardIndex = (BigInteger) fcn_nums.keySet().stream().findFirst().get();
                            Deferred resolveSingle = new BlockingSingle(new FunctionTask(assetService, attributeSet, token, td2, selectedCardIndex, 1), 3);
                            Deferred scheduled = resolveSingle.subscribeOn(LazyHolder.LAZY_TWO).observeOn(MainThreadHolder.MAIN);
                            // A kind-12 handler built with the same definition receives the
                            // result, so the definition is published once resolution finishes.
                            CallbackObserver observer = new CallbackObserver(1, new ContractEventHandler(12, viewModel, td2),
                                    new ScriptErrorHandler(viewModel, 3));
                            scheduled.subscribe(observer);
                            observer.isDisposed();
                        }
                    }
                    break;
                }

                // The tokenName is the search text captured when the search started, and the array
                // holds the matches.
                case 15: {
                    TokenManageAdapter adapter = (TokenManageAdapter) this.target;

                    String tokenName = (String) this.argument;
                    TokenCardMeta[] arr = (TokenCardMeta[]) arg;
                    adapter.getClass();
                    // With no matches, a valid address gets a dialog offering to continue with
                    // that address. Any other text shows the not-found view instead.
                    if(arr.length <= 0) {
                        // No tokens found
                        TokenManagementActivity managementActivity = (TokenManagementActivity) adapter.listener;
                        managementActivity.getClass();
                        ActionDialog ad = new ActionDialog(managementActivity);
                        ad.setTitle(managementActivity.getString(R.string.dialog_title_search_token));
                        ad.setPrimaryButton(R.string.action_continue,
                                new ClickActionListener(13, managementActivity, tokenName));
                        ad.setSecondaryButton(R.string.action_cancel,
                                new DismissDialogClickListener(ad, 17));

                        if (AddressUtils.isValidAddress(tokenName))
                            ad.show();
                        else
                            managementActivity.notFoundView.setVisibility(View.VISIBLE);
                    }
                    // The list is rebuilt even when empty. The change notice then covers positions
                    // 0 to arr.length, so zero matches notify no range.
                    adapter.rebuildList(Arrays.asList(arr));
                    int count_or_position = arr.length;
                    adapter.notifyItemRangeChanged(0, count_or_position, null);
                    break;
                }

                // Sets the card's status icon from the signature check result.
                case 20: {
                    TokenScriptDialogController controller = (TokenScriptDialogController) this.target;

                    TokenCardView cardView = (TokenCardView) this.argument;
                    XMLDsigDescriptor result = (XMLDsigDescriptor) arg;
                    controller.getClass();

                    SigReturnType val = result.type;
                    // A missing type is treated like NO_TOKENSCRIPT, which hides the icon.
                    if (val == null) {
                        val = SigReturnType.NO_TOKENSCRIPT;
                    }

                    ImageView imageView = cardView.statusIcon;
                    // The icon is made visible first, so every listed signature state shows it and
                    // only NO_TOKENSCRIPT hides it again. A value not listed leaves it visible
                    // with whatever image it already had.
                    imageView.setVisibility(View.VISIBLE);

                    // In both the debug and release groups, an invalid signature and a missing
                    // signature share one icon. Only a passing signature gets the locked image.
                    switch (val) {
                        case NO_TOKENSCRIPT:
                            imageView.setVisibility(View.GONE);
                            break;
                        case DEBUG_SIGNATURE_INVALID:
                        case DEBUG_NO_SIGNATURE:
                            imageView.setImageResource(R.mipmap.ic_unlocked_debug);
                            break;
                        case DEBUG_SIGNATURE_PASS:
                            imageView.setImageResource(R.mipmap.ic_locked_debug);
                            break;
                        case SIGNATURE_INVALID:
                        case NO_SIGNATURE:
                            imageView.setImageResource(R.mipmap.ic_unverified);
                            break;
                        case SIGNATURE_PASS:
                            imageView.setImageResource(R.mipmap.ic_locked);
                            break;
                    }
                    break;
                }

                // Handles a balance update for one token: it records the update time, may activate
                // the token's chain, and may start a balance sync and a collectible refresh.
                case 23: {
                    WalletTokenSync syncv = ((WalletTokenSync) this.target);
                    Token erc20_1 = ((Token) this.argument);
                    BigDecimal dailyBal = ((BigDecimal) arg);
                    NetworkLookup networks = syncv.network;
                    dailyBal.equals(erc20_1.balance);
                    // A value equal to -2 skips every later step. BigDecimal.equals also compares
                    // scale, so -2 with scale 0 matches but -2.0 would not.
                    if(!dailyBal.equals(BigDecimal.valueOf(-2))) {
                        // Stores the current wall-clock time under the token's key, marking when
                        // this token was last updated.
                        syncv.cachedTokens.put(RealmProvider.tokenKey(erc20_1), System.currentTimeMillis());
                        // Only a positive balance on the chain's native currency can activate a
                        // chain or report sync completion.
                        if (erc20_1.isEthereum() && dailyBal.compareTo(BigDecimal.ZERO) > 0) {
                            ArrayList chainIds = syncv.chainIds;
                            // A chain is added once, and only if NetworkRegistry.hasRealValue
                            // accepts it. The active-chain set is then rebuilt from the whole
                            // list, not just the new id.
                            if (!chainIds.contains(erc20_1.tokenInfo.chainId) && NetworkRegistry.hasRealValue(erc20_1.tokenInfo.chainId)) {
                                LogTree logger = TimberLog.a;
                                logger.b("TOKENSSERVICE");
                                logger.d("Detected balance");
                                chainIds.add(Long.valueOf(erc20_1.tokenInfo.chainId));
                                Long[] activeChains = (Long[]) chainIds.toArray(new Long[0]);
                                ((NetworkRegistry) networks).setActiveChains(activeChains);
                            }
                            // The callback fires with -1 only while syncStatus is 0.
                            if (syncv.syncStatus == 0) {
                                ServiceSyncCallback callback = syncv.syncCallback;
                                if (callback != null) {
                                    callback.syncComplete(syncv, -1);
                                }
                            }
                        }

                        if (erc20_1.isEthereum()) {
                            long chainId = erc20_1.tokenInfo.chainId;
                            CallbackObserver syncSubscription = syncv.syncSubscription;
                            // At most one balance sync runs at a time: a new one starts only when
                            // none exists or the previous one has been disposed.
                            if (syncSubscription == null || syncSubscription.isDisposed()) {
                                ChainRepository repository = (ChainRepository) syncv.tokenRepository;
                                Wallet wallet = new Wallet(syncv.walletAddress);
                                List chainList = Collections.singletonList(chainId);
                                if (chainList == null) {
                                    repository.getClass();
                                    chainList = Collections.EMPTY_LIST;
                                }
                                TokenCardMeta[] metas = ((RealmProvider) repository.localSource).fetchTokenMetas(wallet, chainList);
                                ArrayList erc20Metas = new ArrayList<>();
                                // Only enabled ERC20 entries on this token's chain are passed on
                                // for balance updates.
                                for (TokenCardMeta meta : metas) {
                                    if (meta.type == ContractType.ERC20 && meta.isEnabled) {
                                        erc20Metas.add(meta);
                                    }
                                }
                                Deferred balanceSingle = syncv.balanceSource.updateBalances(chainId, erc20Metas);
                                Deferred scheduled = balanceSingle.subscribeOn(LazyHolder.LAZY_TWO).subscribeOn(LazyHolder.LAZY_TWO).observeOn(MainThreadHolder.MAIN);
                                CallbackObserver er5597 = new CallbackObserver(1, new SyncResultHandler(syncv, 11), new SyncResultHandler(syncv, 0));
                                scheduled.subscribe(er5597);
                                syncv.syncSubscription = er5597;
                            }
                        }

                        long networkChainId = erc20_1.tokenInfo.chainId;
                        PriceSource chainListener = syncv.chainListener;
                        CallbackObserver refreshSubscription = syncv.refreshSubscription;
                        // All four conditions must hold: no live refresh, a price source present,
                        // a chain in openSeaChains, and that source's canFetch approval.
                        if ((refreshSubscription == null || refreshSubscription.isDisposed()) && chainListener != null && NetworkRegistry.openSeaChains.contains(networkChainId) && chainListener.canFetch(networkChainId)) {
                            NetworkInfo networkInfo = ((NetworkRegistry) networks).getNetworkByChain(networkChainId);
                            // Also skipped when the network's chainId equals syncv.initTime.
                            if (networkInfo.chainId != syncv.initTime) {
                                LogTree logger = TimberLog.a;
                                logger.b("TOKENSSERVICE");
                                logger.d("Fetch from opensea : " + syncv.walletAddress + " : " + networkInfo.getShortName());
                                Wallet wallet = new Wallet(syncv.walletAddress);
                                TaskCallable2 fetchTask = new TaskCallable2(syncv, networkInfo, wallet, 26);
                                Deferred fetchSingle = new BlockingSingle(fetchTask, 3);
                                // Results are observed on LazyHolder.LAZY_TWO rather than the main
                                // thread, so both result handlers run off the main thread.
                                Deferred scheduled = fetchSingle.subscribeOn(LazyHolder.LAZY_TWO).observeOn(LazyHolder.LAZY_TWO);
                                CallbackObserver er13 = new CallbackObserver(1, new SyncResultHandler(syncv, 12), new SyncResultHandler(syncv, 13));
                                scheduled.subscribe(er13);
                                syncv.refreshSubscription = er13;
                            }
                        }
                    }
                    break;
                }

                // Default branch: polls one transaction by hash each time a tick arrives. The tick
                // value itself is unused.
                default: {
                    TransactionsService service = (TransactionsService)this.target;
                    String hash = (String)this.argument;
                    Long tick = (Long)arg;
                    long chainId = service.chainId;

                    // The locally stored copy is posted first. Once it is no longer pending,
                    // tracking stops and no network fetch is made.
                    Transaction tx = service.transactionSource.fetchTransaction(service.wallet.address, hash);
                    if(tx != null) {
                        service.transactionUpdate.postValue(tx);
                        if (!tx.isPending()) {
                            service.stopTracking();
                            break;
                        }
                    }

                    // Skips the fetch while one is in flight or the interval has not elapsed.
                    // Example: last fetch 10000 ms, interval 5000 ms, now 12000 ms gives an
                    // elapsed 2000 < 5000, so it skips; at 15000 ms it proceeds. elapsedRealtime
                    // ignores wall-clock changes.
                    boolean limiter = service.fetchInProgress || SystemClock.elapsedRealtime() - service.lastFetchTime < service.fetchInterval;
                    if(!limiter) {
                        service.lastFetchTime = SystemClock.elapsedRealtime();
                        // Set before launching. Nothing in this branch clears it, so later ticks
                        // skip the fetch until something else does.
                        service.fetchInProgress = true;
                        // Any still-running earlier fetch is disposed before its replacement
                        // starts, so two fetches are never tracked at once.
                        if (service.fetchDisposable != null && !service.fetchDisposable.isDisposed()) {
                            DialogUtils.disposeSafely(service.fetchDisposable);
                        }

                        Web3j eventCache = ChainRepository.getService(chainId);
                        Deferred detailsSingle = EventUtils.getTransactionDetails(hash, eventCache);
                        SwitchTask detailsTask = new SwitchTask(service, eventCache, hash, chainId, 7);
                        detailsSingle.getClass();
                        // The transaction details feed the switch task for the same hash and
                        // chain, and results are delivered on the main thread.
                        Deferred scheduled = new BranchingEmitter(detailsSingle, detailsTask, 0).subscribeOn(LazyHolder.LAZY_TWO).observeOn(MainThreadHolder.MAIN);
                        CallbackObserver observer = new CallbackObserver(1, new ResultAction(service, 0), new ResultAction(service, 1));
                        scheduled.subscribe(observer);
                        service.fetchDisposable = observer;
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw keyword only tells the compiler this path
            // ends here.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object apply(Object arg) {
        switch(this.kind) {
            // The throwable is only cast. Whatever failed, a new deferred load for the activity
            // and contract is returned in place of the error.
            case 0: {
                    MultiChainTokenManagementActivity activity = (MultiChainTokenManagementActivity)this.target;
                    String contract2 = (String)this.argument;
                    Throwable error = (Throwable)arg;
                    WalletDataLoader fetcher = new WalletDataLoader(activity, contract2);
                    Deferred single = new BlockingSingle(fetcher, 3);
                    return single;
            }
            // Gathers records for the captured context, then for each other priority. Metadata
            // rows are then attached to each record that has any.
            case 5: {
                    EventDatabase store = (EventDatabase)this.target;
                    EventContext orig = (EventContext)this.argument;
                    SQLiteDatabase db = (SQLiteDatabase)arg;
                    EventSource eventSrc = store.t;
                    int startPoint = eventSrc.b;
                    // The first call uses the original context, so its records come first in the
                    // result.
                    ArrayList events = store.g(db, orig, startPoint);
                    EventPriority[] priorities = EventPriority.values();
                    int count = priorities.length;
                    // The priority equal to the original context's own is skipped, since its
                    // records were already collected above.
                    for(int index = 0; index < count; ++index) {
                        EventPriority pri = priorities[index];
                        if (pri != orig.c) {
                            // The value passed on shrinks by the number of records gathered so
                            // far. Once it reaches zero or less, no further priorities are
                            // queried.
                            startPoint = eventSrc.b - events.size();
                            if(startPoint <= 0) {
                                break;
                            }

                            // The new context keeps the original's backend name and extras,
                            // changing only the priority.
                            ClientCallbacks contextBuilder = EventContext.a();
                            contextBuilder.setBackendName(orig.a);
                            if (pri == null) {
                                throw new NullPointerException("Null priority");
                            } else {
                                contextBuilder.priority = pri;
                                contextBuilder.extras = orig.b;
                                EventContext context = contextBuilder.build();
                                ArrayList moreEvents = store.g(db, context, startPoint);
                                events.addAll(moreEvents);
                            }
                        }
                    }

                    HashMap metadataMap = new HashMap();
                    // Builds a comma-separated id list, for example ids 4, 7 and 9 give "event_id
                    // IN (4,7,9)".
                    StringBuilder idList = new StringBuilder("event_id IN (");

                    for(int cur = 0; cur < events.size(); ++cur) {
                        idList.append(((EventRecord)events.get(cur)).a);
                        if (cur < events.size() - 1) {
                            idList.append(',');
                        }
                    }

                    idList.append(')');
                    // Selects only the id, name and value columns, read below by index 0, 1 and 2.
                    Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, idList.toString(), (String[])null, (String)null, (String)null, (String)null);
                    try {
                        while(cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            Set<EventMetadata> entries = (Set)metadataMap.get(id);
                            if (entries == null) {
                                entries = new HashSet();
                                metadataMap.put(id, (HashSet)entries);
                            }

                            String name = cursor.getString(1);
                            String value = cursor.getString(2);
                            entries.add(new EventMetadata(name, value));
                        }
                    } finally {
                        // The cursor is closed even when reading a row throws.
                        cursor.close();
                    }

                    // Records are replaced in place through the list iterator's set, which keeps
                    // their order and avoids a ConcurrentModificationException.
                    ListIterator eventIter = events.listIterator();

                    while(eventIter.hasNext()) {
                        EventRecord record = (EventRecord)eventIter.next();
                        long eventId = record.a;
                        // Records with no metadata rows are left as they were.
                        if(!metadataMap.containsKey(eventId)) {
                            continue;
                        }

                        EventFilterBuilder eventFilter = record.c.c();
                        Iterator metadataIter = ((Set)metadataMap.get(eventId)).iterator();

                        while(metadataIter.hasNext()) {
                            EventMetadata meta = (EventMetadata)metadataIter.next();
                            eventFilter.i(meta.a, meta.b);
                        }

                        EventContext recordContext = record.b;
                        EventFilter filter = eventFilter.o();
                        // The replacement keeps the same id and context, swapping in a filter
                        // extended with each metadata name and value.
                        eventIter.set(new EventRecord(eventId, recordContext, filter));
                    }

                    return events;
            }
            // The message bytes and signature are captured, and the verifier arrives as input.
            // Verification runs only when the returned deferred is subscribed.
            case 7: {
                    byte[] msg = (byte[])this.target;
                    String sig = (String)this.argument;
                    SignatureVerifier signV = (SignatureVerifier)arg;
                    TaskCallable2 verifyTask = new TaskCallable2(signV, msg, sig, 18);
                    BlockingSingle single = new BlockingSingle(verifyTask, 3);
                    return single;
            }
            // Chooses an image URL for the token from three sources in order, then formats the
            // result.
            case 14: {
                    TokenCacheHolder holder = (TokenCacheHolder)this.target;

                    Token tokenBits = (Token)this.argument;
                    String fileData = (String)arg;
                    holder.getClass();
                    String retVal = "";

                    // Take the value of the first key that starts with "image"
                    try {
                        // Takes the first key starting with "image" in the key iterator's order.
                        // Any parse or read failure is swallowed and leaves retVal empty.
                        JSONObject fileDictionary = new JSONObject(fileData);
                        Iterator keyIter = fileDictionary.keys();

                        while(keyIter.hasNext()) {
                            String key = (String)keyIter.next();
                            String fileName1 = fileDictionary.getString(key);
                            if (key.startsWith("image")) {
                                retVal = fileName1;
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Falls back to the token's own first image URL, then to a URL built from the
                    // chain id and the checksummed contract address.
                    if (TextUtils.isEmpty(retVal)) {
                        retVal = tokenBits.getFirstImageUrl();
                        if (TextUtils.isEmpty(retVal)) {
                            long chainId = tokenBits.tokenInfo.chainId;
                            String address = tokenBits.getAddress();
                            String checksumAddress = unnamed.AddressUtils.toChecksumAddress(address);
                            retVal = AddressUtils.getTokenImageUrl(chainId, checksumAddress);
                        }
                    }

                    return AddressUtils.formatUrl(retVal);
            }
            // The Integer input is only cast. Metas are loaded for every chain id the sync
            // currently tracks, with an empty string as the last argument.
            case 16: {
                    WalletBalanceFetcher wbf = (WalletBalanceFetcher)this.target;

                    Wallet w3 = (Wallet)this.argument;
                    Integer rel = (Integer)arg;
                    ArrayList chainIds = wbf.tokenSync.chainIds;
                    return ((ChainRepository) wbf.tokenRepository).loadTokenMetas(w3, chainIds, "");
            }

            // Returns the original token unchanged when the fetched info has chain id 0.
            case 17: {
                    ChainRepository repository = (ChainRepository)this.target;

                    Token t4 = (Token)this.argument;
                    TokenInfo realT = (TokenInfo)arg;
                    repository.getClass();
                    // rebuild the token from the fetched info when it carries a chain id
                    Token returnToken = t4;
                    // The rebuilt token starts with a zero balance and 0L. It keeps the original
                    // token's interface spec.
                    if(realT.chainId != 0) {
                        BigDecimal tokenValue = BigDecimal.ZERO;
                        NetworkLookup networks = repository.networks;
                        long chainId = t4.tokenInfo.chainId;
                        // The network name is looked up by the original token's chain id, not by
                        // the fetched info's.
                        String chainIDstring = ((NetworkRegistry) networks).getNetworkByChain(chainId).getShortName();
                        ContractType type = t4.getInterfaceSpec();
                        returnToken = new Token(realT, tokenValue, 0L, chainIDstring, type);
                    }
                    return returnToken;
            }
            // A wallet whose address fails isValidAddress gets the contract-fetcher task. A valid
            // one gets a task over the realm provider, wallet and token.
            case 18: {
                    ChainRepository repository = (ChainRepository)this.target;
                    Wallet w2 = (Wallet)this.argument;
                    Token checkToken = (Token)arg;
                    RealmProvider realmProvider = (RealmProvider)repository.localSource;
                    realmProvider.getClass();

                    boolean verified = AddressUtils.isValidAddress(w2.address);
                    if(!verified) {
                        ContractFetcherHelper fetcherHelper = new ContractFetcherHelper(checkToken, 1);
                        BlockingSingle single = new BlockingSingle(fetcherHelper, 3);
                        return single;
                    } else {
                        TaskCallable2 storeTask = new TaskCallable2(realmProvider, w2, checkToken, 23);
                        BlockingSingle single = new BlockingSingle(storeTask, 3);
                        return single;
                    }
            }

            // Creates the token with the short name of the network matching the info's chain id.
            case 22: {
                    WalletTokenSync sync = (WalletTokenSync)this.target;
                    TokenInfo t3 = (TokenInfo)this.argument;
                    ContractType type = (ContractType)arg;
                    TokenFactory factory = sync.tokenFactory;
                    NetworkLookup networks = sync.network;
                    long chainId = t3.chainId;
                    return factory.createToken(t3, type, ((NetworkRegistry) networks).getNetworkByChain(chainId).getShortName());
            }
            // Keeps the captured interface spec when detection is inconclusive. Otherwise the
            // detected one wins.
            case 24: {
                    WalletTokenSync sync = (WalletTokenSync)this.target;
                    ContractType returnedInterfaceSpec = (ContractType)this.argument;
                    ContractType detectedInterfaceSpec = (ContractType)arg;
                    sync.getClass();

                    // Example: captured ERC20 with detected ERC721 returns ERC721, while detected
                    // OTHER returns ERC20. A null detected value throws NullPointerException from
                    // the enum switch.
                    switch(detectedInterfaceSpec) {
                        case OTHER:
                        case ERC721_UNDETERMINED:
                            break;
                        default:
                            returnedInterfaceSpec = detectedInterfaceSpec;
                            break;
                    }

                    return returnedInterfaceSpec;
            }
            // Delegates to mergeResults, passing the captured result first and the incoming one
            // second.
            case 25: {
                    TokenscriptFunction tf = (TokenscriptFunction)this.target;

                    TransactionResult inner = (TransactionResult)this.argument;
                    TransactionResult outer = (TransactionResult)arg;
                    return TokenscriptFunction.mergeResults(tf, inner, outer);
            }
            // Delegates with the captured attribute and wallet address plus the incoming result.
            case 26: {
                    AttributeInterface attr = (AttributeInterface)this.target;
                    String walletAddress = (String)this.argument;
                    TransactionResult result = (TransactionResult)arg;
                    return TokenscriptFunction.storeAttributeResult(attr, walletAddress, result);
            }
            // Delegates with null as the last argument.
            case 27: {
                    TokenscriptFunction tc = (TokenscriptFunction)this.target;
                    Attribute attribute = (Attribute)this.argument;
                    TransactionResult transactionResult = (TransactionResult)arg;
                    return TokenscriptFunction.readAttributeResult(tc, attribute, transactionResult, null);
            }

            // Stores the transaction for the captured wallet and returns the same object, so a
            // chain continues with it.
            default: {
                    TransactionsService service = (TransactionsService)this.target;
                    Wallet wallet = (Wallet)this.argument;
                    Transaction tx = (Transaction)arg;
                    service.storeTransaction(wallet, tx);
                    return tx;
            }
        }

    }

    /**
     * Whether or not the chain is added, the chain dialog is dismissed at the end.
     */
    @Override
    public void onAddChainRequest(WalletAddEthereumChainObject chainObj) {
        TokenScriptJsActivity thisTokenScriptJsActivity = (TokenScriptJsActivity)this.target;

        WalletAddEthereumChainObject chObj = (WalletAddEthereumChainObject)this.argument;
        boolean added = thisTokenScriptJsActivity.viewModel.addChain(chainObj);
        if (added) {

            // The id comes from the object captured at construction, not from the parameter passed
            // to addChain.
            long id = chObj.getChainId();
            BasicChainInfo chainSelection = thisTokenScriptJsActivity.currentNetwork;
            // A switch happens only when there is no current network or it differs. Re-adding the
            // current chain changes nothing.
            if(chainSelection == null || chainSelection.chainId != id) {
                thisTokenScriptJsActivity.viewModel.switchChain(id);
                thisTokenScriptJsActivity.viewModel.chainUpdate.e(id);
            }
        }
        else {
            // Any visible error dialog is dismissed before the field is replaced, so only one
            // error dialog shows at a time.
            if(thisTokenScriptJsActivity.errorDialog != null && thisTokenScriptJsActivity.errorDialog.isShowing())
                thisTokenScriptJsActivity.errorDialog.dismiss();

            thisTokenScriptJsActivity.errorDialog = new ActionDialog(thisTokenScriptJsActivity);
            thisTokenScriptJsActivity.errorDialog.setIcon(R.drawable.ic_error);
            thisTokenScriptJsActivity.errorDialog.setTitle(R.string.error_invalid_url);
            thisTokenScriptJsActivity.errorDialog.setButtonText(R.string.button_ok);
            thisTokenScriptJsActivity.errorDialog.setButtonListener(new TokenScriptClickListener(thisTokenScriptJsActivity, 3));
            thisTokenScriptJsActivity.errorDialog.show();
            if(thisTokenScriptJsActivity.functionDialog != null && thisTokenScriptJsActivity.functionDialog.isShowing())
                thisTokenScriptJsActivity.functionDialog.dismiss();
        }

        thisTokenScriptJsActivity.chainDialog.dismiss();
    }
    
    /**
     * Stores the chosen picker category, then repopulates the list.
     */
    @Override
    public void onCategorySelected(int checkedId) {
        SolanaSwapActivity self = (SolanaSwapActivity) this.target;
        Runnable populateList = (Runnable) this.argument;
        String category;
        // Any id other than the two known buttons maps to "all".
        if (checkedId == R.id.token_picker_category_stocks) category = "stock";
        else if (checkedId == R.id.token_picker_category_tokens) category = "token";
        else category = "all";
        // Mode 0 is Context.MODE_PRIVATE. apply() updates the in-memory preferences at once and
        // writes to disk in the background.
        self.getSharedPreferences("solana_swap_prefs", 0)
            .edit()
            .putString("token_picker_category", category)
            .apply();
        // Runs after the edit, so code that reads the preference in populateList sees the new
        // category.
        populateList.run();
    }

    /**
     * Runs as the body of a Realm transaction, so the caller's transaction commits all writes made
     * here together.
     */
    @Override
    public void execute(Realm realm) {
        switch(this.kind) {
            // Kind 9 upserts the captured orders along with the captured index array.
            case 9:
                    List newOrders = (List)this.target;
                    int[] orderIndex = (int[])this.argument;
                    SwapOrderStore.upsertAllInRealm(newOrders, orderIndex, realm);
                    break;
            default:
                    RealmProvider provider = (RealmProvider)this.target;
                    Token[] tokens = (Token[])this.argument;
                    provider.getClass();

                    for(Token token : tokens) {
                        // Skips tokens missing info, name or symbol, and those named "[Expired
                        // Contract]". All others are saved in array order.
                        if(token.tokenInfo != null && token.tokenInfo.name != null && !token.tokenInfo.name.equals("[Expired Contract]") && token.tokenInfo.symbol != null) {
                            provider.saveToken(realm, token);
                        }
                    }
        }

    }

    /**
     * Always treats target as PermissionRequest and argument as HomeActivity. The activity both
     * builds and starts the intent.
     */
    @Override
    public void onComplete(TaskResult result) {
        PermissionRequest self = (PermissionRequest) this.target;
        Activity context = (HomeActivity) this.argument;
        // Nothing happens unless result.f() is true.
        if (result.f()) {
            PlayCoreResult wrapper = (PlayCoreResult) result.d();
            TaskCompletion task;
            // When wrapper.m is set, an already-finished task is used and no activity is started.
            if (wrapper.m) {
                task = TaskUtils.q((Void) null);
            } else {
                // The intent carries wrapper.e under "confirmation_intent" and the activity's
                // current system UI visibility flags under "window_flags".
                Intent intent = (new Intent(context, PlayCoreDialogWrapperActivity.class))
                        .putExtra("confirmation_intent", wrapper.e)
                        .putExtra("window_flags", context.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionHelper completionSrc = new TaskCompletionHelper();
                ResultReceiverHandler receiver = new ResultReceiverHandler((Handler)self.s, completionSrc, 0);
                intent.putExtra("result_receiver", receiver);
                context.startActivity(intent);
                task = completionSrc.taskSource;
            }
            // The same callback is attached in both branches.
            task.g(new TaskCallback(4));
        }
    }

    /**
     * Because T is erased at run time, the cast is unchecked, and the original throwable is thrown
     * as is, whether checked or not. The RuntimeException return type lets callers write "throw
     * rethrow(x)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
