/*
 * Builds the wallet activity list shown in this fragment. Records come from four places: a
 * per-wallet JSON cache in SharedPreferences, a background Rx load of chain history, Realm
 * transaction and event metas, and the two swap order stores. rebuildList tags each record with an
 * order id, removes duplicates, folds the legs of each swap into one row, applies the chain, type
 * and counterparty filters, and writes the result into the adapter's sorted rows. onCreateView
 * must run first, because it creates the view model and the adapter; rebuildList does nothing
 * while the adapter is null. onResume then refreshes the data and starts the Realm listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltalor.app.entity.ActivityMeta;
import com.taltalor.app.entity.ContractLocator;
import com.taltalor.app.entity.EventMeta;
import com.taltalor.app.entity.TransactionMeta;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.multichain.UnifiedActivityStore;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.taltalor.app.repository.entity.RealmTransfer;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiOrderStore;
import com.taltalor.app.widget.SystemView;
import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Hilt entry point: both onAttach overloads build the wrapped context and then call
 * injectComponent, which is guarded so its body runs at most once per instance.
 */
@AndroidEntryPoint
public class ActivityFragment extends HiltToolbarFragment implements View.OnClickListener {

    /**
     * Created lazily by ensureContextWrapper and returned by getContext; once set, it is kept for
     * the fragment's lifetime.
     */
    public ContextWrapper componentContext;
    /**
     * Read from the Hilt flag when the wrapper is created; getContext uses it to decide between
     * null and the wrapper while the fragment is detached.
     */
    public boolean contextFixed;
    public boolean injected = false;

    public boolean resumed;

    /**
     * Opened for the current wallet by listenForTransactions; closed by releaseRealm and onDestroy
     * only if it is not already closed.
     */
    public Realm realm;
    /**
     * Live async query of RealmTransaction rows newer than lastTimestamp; its listeners are
     * removed before it is replaced or the realm is closed.
     */
    public RealmResults transactionResults;
    public ServiceLocator viewModel;
    public ActivityAdapter adapter;

    /**
     * TransactionRecord entries from the local cache plus any pending Bitcoin send, refilled by
     * loadActivityFromAll; rebuildList casts every entry to TransactionRecord.
     */
    public final ArrayList items = new ArrayList();
    public SwapOrderStore swapOrderStore;
    public LifiOrderStore lifiOrderStore;
    /**
     * Concatenated with eventMetas in rebuildList; reload and reloadAll reset both arrays to
     * empty.
     */
    public ActivityMeta[] transactionMetas = new ActivityMeta[0];
    public ActivityMeta[] eventMetas = new ActivityMeta[0];
    public String searchText = "";
    public RecyclerView recyclerView;
    public SystemView systemView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the history subscription; it is cleared before each new load and in onDestroy, so an
     * older load cannot deliver after a newer one starts.
     */
    public final DisposableBag disposables = new DisposableBag(0);
    /**
     * 0 shows all chains; applyFilters maps 1 to EVM, 2 to Tron, 3 to Solana and 4 to Bitcoin.
     */
    public int chainFilter = 0;
    /**
     * Null disables the type filter; otherwise it is matched against contractAddress, or against
     * swap references when it is "swap".
     */
    public String typeFilter = null;
    /**
     * Null disables the filter; "__native__" selects records with no symbol; any other value is
     * matched against the symbol, ignoring case.
     */
    public String counterpartyFilter = null;
    /**
     * Lower bound (seconds) for the Realm transaction query in listenForTransactions.
     */
    public long lastTimestamp = 0L;
    public boolean refreshPending = false;

    @Override
    public final void injectComponent() {
        if (!injected) {
            injected = true;
            ActivityFragment_GeneratedInjector injector = (ActivityFragment_GeneratedInjector)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            ActivityFragment fragment = (ActivityFragment) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final void releaseRealm() {
        // Clearing this flag drops any refresh that onWalletChanged requested.
        refreshPending = false; // cancel any pending refresh
        // Listeners go first so no change callback fires against a realm being closed.
        if (transactionResults != null) transactionResults.removeAllChangeListeners();
        if (realm != null && !realm.isClosed()) realm.close();
    }

    @Override
    public final void reload() {
        // A null adapter means no view was ever built, so the activity is recreated instead of
        // clearing state.
        if (adapter != null) {
            adapter.rows.clear();
            adapter.reset();
            transactionMetas = new ActivityMeta[0];
            eventMetas = new ActivityMeta[0];
            items.clear();
            viewModel.refresh();
        } else {
            requireActivity().recreate();
        }
    }

    /**
     * Each TransactionMeta newer than the current bound replaces it with its own time minus 60
     * seconds, so the result depends on the array order: timestamps 1000 then 1030 move the bound
     * 0→940→970.
     */
    public final void updateLastTimestamp(ActivityMeta[] eventMetas)
    {
        if (eventMetas != null)
        {
            for (ActivityMeta meta : eventMetas) {
                if (meta instanceof TransactionMeta && meta.getTimeStampSeconds() > lastTimestamp)
                    lastTimestamp = meta.getTimeStampSeconds() - 60;
            }
        }
    }

    /**
     * Expands each TransactionMeta into its stored transfers, looked up by the chain-and-hash key.
     * EventMeta entries are skipped here; rebuildList appends them afterwards. For a transaction
     * at 1000, three transfers get 999, 998 and 997 and the transaction stays in the list. A
     * single transfer takes 1000 and replaces the transaction. With no transfers, only the
     * transaction is kept.
     */
    public static ArrayList mergeTransfers(Realm realm, ActivityMeta[] eventMetas) {
        ArrayList<ActivityMeta> metas = new ArrayList<>();
        for (ActivityMeta meta : eventMetas) {
            if (meta instanceof TransactionMeta) {
                TransactionMeta txMeta = (TransactionMeta) meta;
                ArrayList<ActivityMeta> newTransfers = new ArrayList<>();
                RealmResults<RealmTransfer> transfers = realm.where(RealmTransfer.class)
                        .equalTo("hash", RealmTransfer.databaseKey(txMeta.chainId, txMeta.hash))
                        .findAll();
                if (transfers != null && transfers.size() > 0) {
                    // Multiple transfers are placed one step apart just below the transaction's timestamp
                    long timeStamp = (transfers.size() == 1) ? txMeta.getTimeStampSeconds() : txMeta.getTimeStampSeconds() - 1;
                    for (RealmTransfer transfer : transfers) {
                        newTransfers.add(new ActivityMetaEvm(transfer.getHash(), transfer.getTokenAddress(), txMeta.chainId,
                                timeStamp, transfer.getEventName(), transfer.getTransferDetail()));
                        timeStamp--;
                    }
                }

                // Keep the transaction itself unless exactly one transfer replaces it
                if (newTransfers.size() != 1) {
                    metas.add(meta);
                }
                metas.addAll(newTransfers);
            }
        }

        return metas;
    }

    public final void listenForTransactions() {
        // Without a wallet there is no realm to open and no query to run.
        if (viewModel.walletLive.d() == null) return;
        if (realm == null || realm.isClosed()) realm = viewModel.realmFactory.open(viewModel.walletLive.d());
        // Removes the previous listener so repeated calls from onResume and onWalletChanged leave
        // only one active listener.
        if (transactionResults != null) transactionResults.removeAllChangeListeners();

        if (viewModel == null || viewModel.walletLive.d() == null || TextUtils.isEmpty(viewModel.walletLive.d().address)) return;

        // The query is async, so results reach TransactionChangeListener on a later change
        // callback, not on this call.
        transactionResults = realm.where(RealmTransaction.class).greaterThan("timeStamp", lastTimestamp).findAllAsync();
        transactionResults.addChangeListener(new TransactionChangeListener(this, 0));
    }

    public final void ensureContextWrapper() {
        // Built only once, so later attaches keep the first wrapper and the Hilt flag value read
        // at that time.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached, this returns null unless the Hilt flag reports the get-context fix
        // disabled; in that case the earlier wrapper is still returned.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails if the fragment is attached again to a different activity than the one the
        // existing wrapper belongs to.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the Hilt-wrapped context rather than the
        // plain activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The user locale is applied before inflation so the layout and the title string are
        // resolved in that locale.
        ProcessNameUtils.applyUserLocale(requireContext());
        View view = inflater.inflate(R.layout.fragment_transactions, container, false);
        if (view != null) {
            setupToolbar(view);
        }
        if (toolbarTitle != null) toolbarTitle.setText(getString(R.string.activity_label));

        // The view model is only set up the first time. Later view creations reuse it, and its
        // four observers are bound to each new view.
        if (this.viewModel == null) {
            viewModel = (ServiceLocator) new androidx.lifecycle.ViewModelProvider(this).get(ServiceLocator.class);
        }
        // All four observers are tied to the view lifecycle, so they are removed with each
        // destroyed view and not stacked when the view is recreated.
        viewModel.walletLive.e(getViewLifecycleOwner(), new ActivityFragmentCallback(this, 0));
        viewModel.statusLive.e(getViewLifecycleOwner(), new ActivityFragmentCallback(this, 1));
        viewModel.transactionsLive.e(getViewLifecycleOwner(), new ActivityFragmentCallback(this, 2));
        viewModel.errorLive.e(getViewLifecycleOwner(), new ActivityFragmentCallback(this, 3));

        // A fresh adapter is made for each view; rebuildList and removeContracts return early
        // until one exists.
        adapter = new ActivityAdapter(viewModel.tokenSync, viewModel.balanceRepository,
                viewModel.definitionService, this);

        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        systemView = view.findViewById(R.id.system_view);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener(this, 0));

        systemView.recyclerView = recyclerView;
        systemView.swipeRefresh = refreshLayout;

        // Kept hidden until rebuildList decides between list content and the empty card.
        systemView.hide();

        refreshLayout.setOnRefreshListener(new ActivityFragmentCallback(this, 5));

        // Setup filter listeners
        ChipGroup chainFilterGroup = view.findViewById(R.id.activity_chain_filter);
        chainFilterGroup.setOnCheckedChangeListener(new ActivityFragmentCallback(this, 6));

        ChipGroup directionFilterGroup = view.findViewById(R.id.activity_direction_filter);
        directionFilterGroup.setOnCheckedChangeListener(new ActivityFragmentCallback(this, 7));

        view.post(new ActivityFragmentRunnable(this, 0));

        return view;
    }

    @Override
    public final void scrollToTop() {
        if (recyclerView != null) recyclerView.scrollToPosition(0);
    }

    /**
     * Apply chain-type and counterparty filter to the loaded items list and rebuild adapter rows.
     */
    public final void applyFilters(String chainType, String counterparty) {
        // An empty counterparty string becomes null, which turns the counterparty filter off.
        counterpartyFilter = TextUtils.isEmpty(counterparty) ? null : counterparty;
        int chain = 0;
        if (!TextUtils.isEmpty(chainType)) {
            try {
                // If the name cannot be parsed, chain stays 0 and every chain is shown.
                chain = ValueUtils.chainTypeOrdinal(chainType);
            } catch (IllegalArgumentException e) {
                // unknown chain type: show all chains
            }
        }
        chainFilter = chain;

        // Sync toolbar chip highlight from the chain value
        View fv = getView();
        if (fv != null) {
            ChipGroup cg = fv.findViewById(R.id.activity_chain_filter);
            if (cg != null) {
                // Keeps the checked chip in step with the value set here, so the toolbar matches a
                // filter applied from code.
                if (chain == 1)      cg.check(R.id.activity_filter_evm);
                else if (chain == 2) cg.check(R.id.activity_filter_tron);
                else if (chain == 3) cg.check(R.id.activity_filter_solana);
                else if (chain == 4) cg.check(R.id.activity_filter_bitcoin);
                else                 cg.check(R.id.activity_filter_all);
            }
        }

        // typeFilter is left unchanged; only the chain and counterparty values are replaced before
        // rebuilding.
        rebuildList();
    }

    public final void rebuildList() {
        // Before onCreateView there are no rows to fill, so nothing is computed.
        if (adapter == null) return;
        adapter.rows.clear();
        adapter.reset();

        // Merge: unified items first, then blockchain events
        ArrayList combined = new ArrayList();
        combined.addAll(items);

        ActivityMeta[] events = HexFormatter.concat(
                this.transactionMetas, this.eventMetas);
        // The realm is opened only if there are metas to convert, and try-with-resources closes it
        // even if conversion throws.
        if (viewModel != null && viewModel.walletLive.d() != null && events.length > 0) {
            // open and close realm quickly once to batch calls, make sure to close
            try (Realm blockingRealm = viewModel.realmFactory.open(viewModel.walletLive.d())) {
                ArrayList mergedMetas = mergeTransfers(blockingRealm, events);

                // Append the TokenScript events after the merged transfers
                for (ActivityMeta meta : events)
                {
                    if (meta instanceof EventMeta)
                    {
                        mergedMetas.add(meta);
                    }
                }

                // Merged transfers come first, then EventMeta entries, and this call turns them
                // all into TransactionRecords.
                List<TransactionRecord> records = Sha224Math.buildActivityItems(blockingRealm,
                        (ActivityMeta[]) mergedMetas.toArray(new ActivityMeta[0]),
                        viewModel.walletLive.d(), viewModel.tokenSync);
                combined.addAll(records);
            }
        }

        // Merge live swap orders from SwapOrderStore and LifiOrderStore
        if (swapOrderStore == null)
            swapOrderStore = new SwapOrderStore(requireContext().getApplicationContext());
        if (lifiOrderStore == null)
            lifiOrderStore = new LifiOrderStore(requireContext().getApplicationContext());
        final List<SwapOrder> storedOrders = swapOrderStore.getAll();
        final List<LifiCrossChainOrder> storedLifiOrders = lifiOrderStore.getAll();

        // Tag each record with its order id so the legs of one order can be grouped.
        {
            // Order id lookup: a reference that is already a swap id is used directly. Otherwise
            // the recipient is compared, ignoring case, with each stored swap order's source and
            // destination transaction hashes, then with each LiFi order's. The first match
            // supplies shortId, or id when shortId is null. If nothing matches, ByteUtils.shortId
            // of the recipient is used.
            ArrayList<TransactionRecord> tagged = new ArrayList<>();
            for (Object entry : combined) {
                TransactionRecord t = (TransactionRecord) entry;
                String hash = t.reference, to = t.recipient;

                String orderId = (ErrorMessageFormatter.isSwapId(hash))
                        ? t.reference : "";

                if (orderId.isEmpty() && storedOrders != null) {
                    for (SwapOrder o : storedOrders) {
                        if (to.equalsIgnoreCase(o.sourceTxHash) || to.equalsIgnoreCase(o.destinationTxHash)) {
                            orderId = (o.shortId != null) ? o.shortId : o.id;
                            break;
                        }
                    }
                }
                if (orderId.isEmpty() && storedLifiOrders != null) {
                    for (LifiCrossChainOrder o : storedLifiOrders) {
                        if (to.equalsIgnoreCase(o.sourceTxHash) || to.equalsIgnoreCase(o.destinationTxHash)) {
                            orderId = (o.shortId != null) ? o.shortId : o.id;
                            break;
                        }
                    }
                }

                if (orderId.isEmpty()) {
                    orderId = ByteUtils.shortId(to);
                }

                // All other fields are copied; orderId goes into the slot that the collapse step
                // below fills from reference.
                TransactionRecord taggedRecord = new TransactionRecord(
                        t.type, t.timestamp, t.sender, t.recipient, t.amount,
                        t.contractAddress, t.status, t.fee, t.note,
                        t.blockHash, t.blockNumber, t.memo, orderId,
                        t.symbol, t.decimals, t.tokenUri, t.error);
                tagged.add(taggedRecord);
            }
            combined = tagged;
        }
        // Deduplicate identical transfers — same chain, timestamp, peer, symbol and type.
        // Keep the record with the largest amount.
        {
            ArrayList<TransactionRecord> deduped = new ArrayList<>();
            // LinkedHashMap keeps first-seen key order, so a larger duplicate replaces the entry's
            // value without changing its position.
            LinkedHashMap<String, TransactionRecord> seen = new LinkedHashMap<>();
            for (Object entry : combined) {
                TransactionRecord t = (TransactionRecord) entry;
                if (t == null) continue;
                // The key is chain name, timestamp, lowercased recipient, lowercased symbol and
                // contractAddress; two records that differ only in amount share a key.
                String key = ValueUtils.chainTypeName(t.chain) + "|" + t.timestamp + "|"
                        + t.recipient.toLowerCase(Locale.ROOT) + "|"
                        + t.symbol.toLowerCase(
                        Locale.ROOT) + "|" + t.contractAddress;
                TransactionRecord ex = seen.get(key);
                // Strict greater-than keeps the earlier record on a tie: amounts 5 then 8 keep 8,
                // while 5 then 5 keep the first.
                if (ex == null || t.amount > ex.amount) seen.put(key, t);
            }
            deduped.addAll(seen.values());

            // Group records that share a swap order id.
            LinkedHashMap<String, List<TransactionRecord>> orderGroups
                    = new LinkedHashMap<>();
            ArrayList<TransactionRecord> plain = new ArrayList<>();
            for (TransactionRecord t : deduped) {
                // Only records whose reference passes isSwapId are grouped; everything else goes
                // straight to the output unchanged.
                if (ErrorMessageFormatter.isSwapId(t.reference)) {
                    orderGroups.computeIfAbsent(t.reference, k -> new ArrayList<>()).add(t);
                } else {
                    plain.add(t);
                }
            }
            // Collapse each order group into one row that carries its sibling leg's details.
            ArrayList<TransactionRecord> flat = new ArrayList<>(plain);
            for (List<TransactionRecord> group : orderGroups.values()) {
                // Legs are sorted by sender ascending, then newest first. The first leg becomes
                // the row and the second supplies the sibling details; any legs after the second
                // are not shown. Senders "a"@100 and "b"@200 give row "a" with sibling "b".
                group.sort(Comparator.comparing((TransactionRecord t) -> t.sender)
                        .thenComparing(Comparator.comparingLong((TransactionRecord t) -> t.timestamp).reversed()));
                TransactionRecord t = group.get(0);
                TransactionRecord sibling = group.size() < 2 ? null : group.get(1);
                // A single-leg order gets empty strings for the three sibling fields instead of
                // null.
                flat.add(new TransactionRecord(
                        t.type, t.timestamp, t.sender, t.recipient, t.amount,
                        t.contractAddress, t.status, t.fee, t.note,
                        t.blockHash, t.blockNumber, t.memo, t.reference, t.symbol,
                        sibling == null ? "" : sibling.sender,
                        sibling == null ? "" : sibling.recipient,
                        sibling == null ? "" : sibling.blockNumber));
            }
            // List.sort is stable, so records with equal timestamps keep their order: plain
            // records first, then collapsed orders.
            flat.sort(Comparator.comparingLong(
                    (TransactionRecord t) -> t.timestamp).reversed());
            combined = flat;
        }

        // Apply filters
        final int effectiveChainFilter = this.chainFilter;
        final String effectiveTypeFilter = this.typeFilter;
        final String effectiveCpFilter = this.counterpartyFilter;
        ArrayList filtered = new ArrayList();
        for (Object entry : combined) {
            TransactionRecord t = (TransactionRecord) entry;
            boolean chainOk;
            // A record passes when its type equals the filter. Otherwise its decimals field is
            // compared with a chain name: filter 1 accepts any non-empty name other than Bitcoin,
            // Solana or Tron, so "Polygon" passes while "Tron" and "" fail.
            if (effectiveChainFilter == 0) {
                chainOk = true;
            } else if (t.type != effectiveChainFilter) {
                // Fall back to matching the record's chain name
                String sym = t.decimals;
                if (effectiveChainFilter == 4) {
                    chainOk = "Bitcoin".equalsIgnoreCase(sym);
                } else if (effectiveChainFilter == 3) {
                    chainOk = "Solana".equalsIgnoreCase(sym);
                } else if (effectiveChainFilter == 2) {
                    chainOk = "Tron".equalsIgnoreCase(sym);
                } else if (effectiveChainFilter == 1) {
                    chainOk = !sym.isEmpty()
                            && !"Bitcoin".equalsIgnoreCase(sym)
                            && !"Solana".equalsIgnoreCase(sym)
                            && !"Tron".equalsIgnoreCase(sym);
                } else {
                    chainOk = false;
                }
            } else {
                chainOk = true;
            }
            // The "swap" type filter also accepts any record whose reference is a swap id,
            // whatever its contractAddress is.
            boolean typeOk = effectiveTypeFilter == null
                    || effectiveTypeFilter.equals(t.contractAddress)
                    || ("swap".equals(effectiveTypeFilter) && ErrorMessageFormatter.isSwapId(t.reference));
            boolean cpOk;
            if (effectiveCpFilter != null) {
                String sym = (t.symbol != null) ? t.symbol : "";
                if ("__native__".equals(effectiveCpFilter)) {
                    // Native-currency records have no symbol
                    cpOk = sym.isEmpty() && t.fee != null && !t.fee.trim().isEmpty();
                } else {
                    cpOk = effectiveCpFilter.equalsIgnoreCase(sym);
                }
            } else cpOk = true;
            if (chainOk && typeOk && cpOk) filtered.add(t);
        }

        {
            SortedItemList rows = adapter.rows;
            // Batching lets the sorted list apply all removals and additions together instead of
            // one at a time.
            rows.beginBatchedUpdates();
            // Remove stale transaction rows before adding the filtered ones
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (rows.get(i) instanceof TransactionHeader) {
                    rows.removeItemAt(i);
                }
            }
            for (Object record : filtered) {
                TransactionRecord r = (TransactionRecord) record;
                // Each filtered record adds two rows, a type 1019 TransactionHeader and a
                // DateHeader; their order is left to SortedItemList.
                rows.add(new TransactionHeader(1019, r), true);
                rows.add(DateHeader.fromSeconds(r.amount / 1000L), true);
            }
            rows.endBatchedUpdates();
        }

        // If no transaction content, show the empty-transactions card
        boolean hasContent = false;
        // Every row is cast to TokenUpdate; the list counts as having content once any payload is
        // an ActivityMeta or TransactionRecord, so rows holding only dates give the empty card.
        for (int i = 0; i < adapter.rows.size(); i++) {
            TokenUpdate tu = (TokenUpdate) adapter.rows.get(i);
            if (tu.payload instanceof ActivityMeta
                    || tu.payload instanceof TransactionRecord) { hasContent = true; break; }
        }
        if (!hasContent) {
            // A new empty view is inflated each time and replaces whatever the container held
            // before.
            EmptyTransactionsView emptyView = new EmptyTransactionsView(requireContext());
            LayoutInflater.from(emptyView.getContext())
                    .inflate(R.layout.layout_empty_transactions, emptyView, true);
            systemView.reset();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.CENTER_VERTICAL;
            emptyView.setLayoutParams(lp);
            systemView.emptyContainer.setVisibility(View.VISIBLE);
            systemView.emptyContainer.removeAllViews();
            systemView.emptyContainer.addView(emptyView);
        } else {
            systemView.hide();
        }
    }

    @Override
    public final void onWalletChanged() {
        // Marks a refresh as pending, restarts the Realm query for the new wallet and reloads its
        // history.
        refreshPending = true;
        listenForTransactions();
        loadActivityFromAll();
    }

    @Override
    public final void onClick(View view) {
    }

    /**
     * Loads activity from the local on-device cache (SharedPreferences), then refreshes it
     * from the chain history sources.
     */
    public final void loadActivityFromAll() {
        Wallet wallet = viewModel.walletLive.d();
        if (wallet == null) return;

        String[] addresses = AccountKeyLookup.getKeys(requireContext(), wallet.address);
        Context context = requireContext();
        String address = wallet.address;
        GsonContext gson = UnifiedActivityStore.gson;
        SharedPreferences preferences = GasCostFormatter.getPreferences(context);
        // The cache key uses the lowercased address, so the same address in any letter case finds
        // the same cache.
        String key = "unified_activity_" + address.toLowerCase();
        String json = preferences.getString(key, null);
        ArrayList cached;
        if (json != null && !json.isEmpty()) {
            try {
                // Any RuntimeException while parsing or mapping the cache leaves the cache empty
                // instead of failing the load.
                List stored = (List) UnifiedActivityStore.gson.fromJson(json, UnifiedActivityStore.listType);
                cached = new ArrayList<>();
                if (stored != null) {
                    for (UnifiedActivityRecord record : (List<UnifiedActivityRecord>) stored) {
                        cached.add(UnifiedActivityRecord.toRecord(record));
                    }
                }
            } catch (RuntimeException e) {
                cached = new ArrayList<>();
            }
        } else {
            cached = new ArrayList<>();
        }

        items.clear();
        if (!cached.isEmpty()) items.addAll(cached);
        // Put a pending Bitcoin send at the top unless it is already in the list
        PendingBitcoinSend pending = PendingBitcoinSend.load(requireContext(), wallet.address);
        // The pending send is skipped when there is none or its txid is empty. It counts as
        // already listed when a record's recipient matches its recipient, ignoring case; otherwise
        // it is inserted at index 0.
        if (pending != null && !pending.txid.isEmpty()) {
            TransactionRecord pendingRec = PendingRecordMapper
                    .withLabel(PendingRecordMapper.toRecord(pending), "HD");
            boolean alreadyInList = false;
            for (Object entry : items) {
                TransactionRecord t = (TransactionRecord) entry;
                if (t.recipient.equalsIgnoreCase(pendingRec.recipient)) {
                    alreadyInList = true;
                    break;
                }
            }
            if (!alreadyInList) items.add(0, pendingRec);
        }
        // Cached rows are shown right away, before any network result arrives.
        rebuildList();

        // Clearing cancels a load that is still running, so results from an earlier wallet or call
        // are not delivered.
        disposables.clear();
        // Both addresses are used only when the lookup returns at least two keys; otherwise both
        // are empty strings.
        String primaryAddress = (addresses != null && addresses.length >= 2) ? addresses[0] : "";
        String secondaryAddress = (addresses != null && addresses.length >= 2) ? addresses[1] : "";
        Scheduler rxDefaults = LazyHolder.io;
        // Every source falls back to an empty list on error, so the zips always emit and one
        // failing source does not cancel the others.
        Deferred firstHistory = new SingleFromCallable(new WalletDataLoader(primaryAddress, 13), 3).onErrorReturnItem(new ArrayList<>());
        Deferred chainHistory = Deferred.zip(firstHistory,
                new SingleFromCallable(new WalletDataLoader(primaryAddress, 11), 3).onErrorReturnItem(new ArrayList<>()),
                new ActivityFragmentCallback(this, 4)).onErrorReturnItem(new ArrayList<>());
        MappedDeferred taggedHistory = new MappedDeferred(chainHistory, new WalletTask(secondaryAddress, 0), 0);
        // The work runs on the io scheduler, the result is delivered on the main thread, and the
        // cached list goes to the final combiner.
        Deferred allHistory = Deferred.zip(taggedHistory,
                new SingleFromCallable(new WalletFetchTask(requireContext(), wallet.address, 5), 3).onErrorReturnItem(new ArrayList<>()),
                new CachedListCombiner(cached, 0)).subscribeOn(LazyHolder.io).observeOn(MainThreadHolder.MAIN);
        CallbackObserver observer = new CallbackObserver(1, new TaskCallback2(0, this, wallet), new ErrorConsumer(22));
        allHistory.subscribe(observer);
        // Added to the bag so the next load or onDestroy can cancel it.
        disposables.add(observer);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A missing view model means onCreateView never ran for this instance, so the activity is
        // recreated.
        if (viewModel == null) {
            requireActivity().recreate();
        } else {
            viewModel.refresh();
            // The history load runs before the Realm listener is restarted.
            loadActivityFromAll();
            listenForTransactions();
        }
        resumed = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (transactionResults != null) transactionResults.removeAllChangeListeners();
        disposables.clear();
        if (realm != null && !realm.isClosed()) realm.close();
        if (viewModel != null) {
            // The view model's subscription is disposed and its reference cleared, so a later view
            // creation starts without it.
            if (viewModel.disposable != null && !viewModel.disposable.isDisposed()) DialogUtils.dispose(viewModel.disposable);
            viewModel.disposable = null;
        }
        // Release the view holders still attached to the list
        if (adapter != null && recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Every attached child is cast to BaseViewHolder, so each holder in this list must
                // extend it.
                BaseViewHolder h = (BaseViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                h.onDestroyView();
            }
        }
    }

    @Override
    public final void reloadAll() {
        // Unlike reload, items is not cleared here, because loadActivityFromAll clears and refills
        // it.
        adapter.rows.clear();
        adapter.reset();
        transactionMetas = new ActivityMeta[0];
        eventMetas = new ActivityMeta[0];
        viewModel.refresh();
        loadActivityFromAll();
    }

    @Override
    public final void removeContracts(ArrayList<ContractLocator> removedSet)
    {
        if (adapter == null) return;
        SortedItemList rows = adapter.rows;
        for (int index = 0; index < rows.size(); index++) {
            // Only rows of type 1003 that hold a TransactionMeta can match a removed contract; all
            // other rows are skipped.
            if (((TokenUpdate) rows.get(index)).type != 1003) continue; // avoid type cast exception
            if (!(((TokenUpdate) rows.get(index)).payload instanceof TransactionMeta)) continue;
            String txContractAdr = ((TransactionMeta) ((TokenUpdate) rows.get(index)).payload).contractAddress;
            if (txContractAdr == null) continue;
            txContractAdr = txContractAdr.toLowerCase();
            for (ContractLocator cl : removedSet)
            {
                // Addresses are compared ignoring case, so a contract listed in any case removes
                // its rows.
                if (cl.address.equalsIgnoreCase(txContractAdr))
                {
                    adapter.removeAt(index);
                    // Stepping back after a removal makes the loop check the row that moved into
                    // this index: removing row 0 returns the loop to 0.
                    index--;
                    break;
                }
            }
        }
    }
}
