/*
 * Backs a scrolling list in one of two layouts chosen by the constructor: mode 0 binds DApp rows
 * with a circular icon loaded by Glide, a name, a description and add/remove buttons, while mode 1
 * binds chain rows showing node health and latency. In mode 1 the constructor starts a background
 * status check for each chain; results are read back from concurrent maps keyed by chain id when
 * rows are bound, and each check's observer is kept so disposeAll can cancel it. The four Object
 * fields hold different types in each mode, so each cast is only valid in the mode that set it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.util.DAppStorage;
import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class DiscoverAdapter extends RowAdapter {
    /**
     * 0 for the DApp list, 1 for the chain status list; every adapter method switches on it.
     */
    public final int mode;
    /**
     * Mode 0 holds the fragment passed in; mode 1 holds a map from chain id to the last reported
     * NodeStatus.
     */
    public final Serializable nodeStatuses;
    /**
     * Mode 0 holds a data source; mode 1 maps chain id to latency in milliseconds, where a null or
     * negative value is shown as a timeout.
     */
    public final Object latencies;
    /**
     * Mode 0 holds a second data source; mode 1 holds the observers of started status checks.
     */
    public final Object disposables;
    /**
     * Mode 0 holds the Glide listener attached to every icon load; mode 1 maps chain id to a
     * loading flag that loadChainStatus checks.
     */
    public final Object loadState;
    public final List items;

    public DiscoverAdapter(ArrayList items, DiscoverDappsFragment nodeStatuses, DiscoverDataSource latencies, DiscoverDataSource disposables) {
        this.mode = 0;
        this.loadState = new ImageLoadListener(2);
        this.items = items;
        this.nodeStatuses = nodeStatuses;
        this.latencies = latencies;
        this.disposables = disposables;
    }

    /**
     * Each item must be a BasicChainInfo. Checks start with a null holder because no row exists
     * yet, so only the background work is scheduled.
     */
    public DiscoverAdapter(ArrayList items) {
        this.mode = 1;
        this.nodeStatuses = new ConcurrentHashMap();
        this.latencies = new ConcurrentHashMap();
        this.disposables = new ArrayList();
        this.loadState = new ConcurrentHashMap();
        this.items = items;

        for (Object item : items) {
            BasicChainInfo chain = (BasicChainInfo) item;
            this.loadChainStatus(chain.chainId, null);
        }

    }

    @Override
    public final int getItemCount() {
        // Both modes count the same list; only the cast differs.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return ((ArrayList) items).size();
        }
    }

    @Override
    public final void onBindViewHolder(AppViewHolder holder, int position) {
        switch (mode) {
            case 0:
                ActivityItemHolder dappHolder = (ActivityItemHolder) holder;
                DApp dapp = (DApp) this.items.get(position);
                // The host decides both the icon URL and whether the icon gets a click listener.
                String host = AddressUtils.getDomainName(dapp.getUrl());
                TextView titleText = dappHolder.titleText;
                View amountText = dappHolder.amountText;
                View timeText = dappHolder.timeText;
                ImageView icon = dappHolder.icon;
                titleText.setText(dapp.getName());
                TextView subtitleText = dappHolder.subtitleText;
                subtitleText.setText(dapp.getDescription());
                // An empty host shows the default logo and leaves the icon without a click listener.
                if (!TextUtils.isEmpty(host)) {
                    String tokenIconUrl = DAppStorage.getIconUrl(host);
                    // Crops the icon to a circle, shows the app logo until the image arrives, and
                    // reports the outcome to the mode 0 listener.
                    com.bumptech.glide.Glide.with(icon.getContext()).load(tokenIconUrl).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_logo)).listener((ImageLoadListener) this.loadState).into(icon);
                    icon.setOnClickListener(new ActionClickListener(12, this, dapp));
                } else {
                    // Cancels any load still pending from the row's previous binding, so a late
                    // image cannot replace the default logo on a recycled view.
                    com.bumptech.glide.Glide.with(icon.getContext()).clear(icon);
                    icon.setImageResource(R.drawable.ic_logo);
                    icon.setOnClickListener(null);
                }

                // timeText is the add button and amountText the remove button, so exactly one of
                // them shows, depending on whether the DApp is already added.
                if (dapp.isAdded()) {
                    timeText.setVisibility(View.GONE);
                    amountText.setVisibility(View.VISIBLE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    amountText.setVisibility(View.GONE);
                }

                // Listeners are rebuilt on each bind so they act on this row's DApp; 0 marks the
                // add action and 1 the remove action.
                timeText.setOnClickListener(new DappToggleListener(this, dapp, dappHolder, 0));
                amountText.setOnClickListener(new DappToggleListener(this, dapp, dappHolder, 1));
                return;
            default:
                TokenBalanceCallback statusHolder = (TokenBalanceCallback) holder;
                BasicChainInfo chainInfo = (BasicChainInfo) ((ArrayList) this.items).get(position);
                // A null chain leaves the recycled row showing its previous content.
                if (chainInfo != null) {
                    TextView nameText = statusHolder.nameText;
                    TextView latencyText = statusHolder.latencyText;
                    View itemLayout = statusHolder.itemLayout;
                    ImageView statusImage = statusHolder.statusImage;
                    nameText.setText(chainInfo.name);
                    statusHolder.chainIdText.setText(itemLayout.getContext().getString(R.string.chain_id, new Object[]{chainInfo.chainId}));
                    statusHolder.tokenIcon.setChainIcon(chainInfo.chainId);
                    // Both lookups stay null until the chain's check has reported, which selects
                    // the loading branch below.
                    NodeStatus status = (NodeStatus) ((ConcurrentHashMap) this.nodeStatuses).get(chainInfo.chainId);
                    Long latencyMs = (Long) ((ConcurrentHashMap) this.latencies).get(chainInfo.chainId);

                    itemLayout.setOnClickListener(new DialogActionListener(this, chainInfo, statusHolder, 14));
                    // While there is no status yet, the loader shows and the status image and latency are hidden.
                    if (status != null) {
                        // Any status other than STRONG or MEDIUM gets the not-responding icon.
                        if (status == NodeStatus.STRONG) {
                            statusImage.setBackgroundResource(R.drawable.ic_node_strong);
                        } else if (status == NodeStatus.MEDIUM) {
                            statusImage.setBackgroundResource(R.drawable.ic_node_medium);
                        } else {
                            statusImage.setBackgroundResource(R.drawable.ic_node_not_responding);
                        }

                        statusImage.setVisibility(View.VISIBLE);
                        statusHolder.loader.setVisibility(View.GONE);
                        String latency;
                        // Under one second the latency is shown in milliseconds, otherwise in
                        // seconds with one decimal: 250 gives "250 ms", 1530 gives 1.53 formatted
                        // as "1.5 s". Locale.US keeps the dot as the separator. A null or negative
                        // value shows "timeout".
                        if (latencyMs != null && latencyMs.longValue() >= 0L) {
                            if (latencyMs.longValue() < 1000L) {
                                latency = latencyMs + " ms";
                            } else {
                                latency = String.format(Locale.US, "%.1f s", Double.valueOf(latencyMs.longValue() / 1000.0));
                            }
                        } else {
                            latency = "timeout";
                        }

                        latencyText.setText(latency);
                        latencyText.setVisibility(View.VISIBLE);
                    } else {
                        statusHolder.loader.setVisibility(View.VISIBLE);
                        statusImage.setVisibility(View.INVISIBLE);
                        latencyText.setVisibility(View.GONE);
                    }
                }
        }
    }

    @Override
    public final AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                View dappView = MiscHelpers.inflateView(parent, R.layout.item_discover_dapps, parent, false);
                ActivityItemHolder holder = new ActivityItemHolder(dappView);
                // The remove view is stored as amountText and the add view as timeText, the
                // pairing that onBindViewHolder relies on.
                holder.amountText = (TextView) dappView.findViewById(R.id.remove);
                holder.timeText = (TextView) dappView.findViewById(R.id.add);
                holder.icon = (ImageView) dappView.findViewById(R.id.icon);
                holder.titleText = (TextView) dappView.findViewById(R.id.name);
                holder.subtitleText = (TextView) dappView.findViewById(R.id.description);
                return holder;
            default:
                View statusView = MiscHelpers.inflateView(parent, R.layout.item_network_status, parent, false);

                TokenBalanceCallback statusHolder = new TokenBalanceCallback(statusView);
                statusHolder.nameText = (TextView) statusView.findViewById(R.id.name);
                statusHolder.chainIdText = (TextView) statusView.findViewById(R.id.chain_id);
                statusHolder.itemLayout = statusView.findViewById(R.id.layout_list_item);
                statusHolder.tokenIcon = (TokenIcon) statusView.findViewById(R.id.token_icon);
                statusHolder.statusImage = (ImageView) statusView.findViewById(R.id.image_status);
                statusHolder.latencyText = (TextView) statusView.findViewById(R.id.status_latency);
                statusHolder.loader = (ProgressBar) statusView.findViewById(R.id.loader);
                return statusHolder;
        }
    }

    /**
     * Disposes each stored observer that is still live; any exception is logged and ends the loop,
     * leaving later observers as they are.
     */
    public void disposeAll() {
        try {
            for (Object next : (ArrayList) this.disposables) {
                Disposable disposable = (Disposable) next;
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            return;
        } catch (Exception e) {
            Object[] args = new Object[0];
            TimberLog.instance.e(e, "disposeAll: exception: ", args);
        }
    }

    /**
     * Does nothing while the chain's loadState flag is true. Otherwise it switches the given row,
     * if any, to its loading look, builds a callable for the chain, runs it on
     * LazyHolder.LAZY_TWO, delivers the result on the Android main thread to a handler bound to
     * this chain id, and sends errors to the app's default error handler.
     */
    public void loadChainStatus(long chainId, TokenBalanceCallback aViewHolder) {
        Boolean loading = (Boolean) ((ConcurrentHashMap) loadState).get(chainId);

        if (loading == null || true != loading) {
            // The holder is null when called from the constructor, before any rows exist.
            if (aViewHolder != null) {
                aViewHolder.loader.setVisibility(View.VISIBLE);
                aViewHolder.statusImage.setVisibility(View.INVISIBLE);
                aViewHolder.latencyText.setVisibility(View.GONE);
            }

            ChainStatusCallable statusCallable = new ChainStatusCallable(this, chainId, 1);
            BlockingSingle single = new BlockingSingle(statusCallable, 3);
            Deferred scheduled = single.subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread());
            TokenPinningListener onResult = new TokenPinningListener(this, chainId, 4);
            CallbackObserver observer = new CallbackObserver(1, onResult, AppSchedulers.defaultErrorHandler);
            // The observer is kept so disposeAll can cancel a check that has not finished.
            scheduled.subscribe(observer);
            ((ArrayList) disposables).add(observer);
        }

    }
}
