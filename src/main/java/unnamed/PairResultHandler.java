/*
 * Receives a Pair, stores it on the owning view model as lastPair and passes it to handlePair.
 * When caching is on and an address is given, it may then start a balance fetch. The fetch is
 * skipped while the cache timestamp is younger than the refresh interval, unless forceRefresh is
 * set. A fetch also needs the account lookup to succeed. Any still-live earlier subscription is
 * disposed before the new one replaces it in owner.subscription.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

public final class PairResultHandler implements ThrowingConsumer {
    public final boolean forceRefresh;
    public final WalletHomeViewModel owner;
    public final String address;
    public final Sample cacheInfo;
    public final boolean useCache;

    public PairResultHandler(WalletHomeViewModel owner, Sample cacheInfo, String address, boolean useCache, boolean forceRefresh) {
        this.owner = owner;
        this.cacheInfo = cacheInfo;
        this.address = address;
        this.useCache = useCache;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void accept(Object obj) {
        // The pair is applied before any cache check, so it reaches the owner even when no fetch
        // follows.
        this.owner.handlePair(this.owner.lastPair = (Pair) obj, cacheInfo);
        Context context = this.owner.context;
        if (useCache && !TextUtils.isEmpty(address)) {
            // While the cached data is still fresh, skip the fetch unless a refresh is forced
            if (!forceRefresh) {
                long refreshInterval = PortfolioHelper.REFRESH_INTERVAL;
                long timestamp = cacheInfo.timestamp;
                // A timestamp of 0 or less counts as never cached, so the fetch goes ahead.
                if (timestamp > 0L && System.currentTimeMillis() - timestamp < refreshInterval) {
                    return;
                }
            }
            String[] lookup = AccountKeyLookup.lookupNames(context, address);
            // A null lookup ends the call without fetching and leaves any existing subscription
            // running.
            if (lookup != null) {
                // Only a subscription that exists and is not yet disposed is disposed, so the
                // fetch started below is the only one the owner tracks.
                if (!(owner.subscription == null || owner.subscription.isDisposed())) {
                    DialogUtils.dispose(owner.subscription);
                }
                // The lookup must hold at least two entries, which become the second and third
                // text arguments to fetchBalances.
                String str = lookup[0];
                String str2 = lookup[1];
                // The secondary lookup is optional; when it is null, fetchBalances receives null
                // in its place.
                String[] lookupSecondary = AccountKeyLookup.lookupSecondary(context, address);
                Deferred balances = PortfolioHelper.fetchBalances(context, address, str, str2, lookupSecondary == null ? null : lookupSecondary[0]);
                // The fetch is subscribed on the io scheduler and observed on the main thread, so
                // its callbacks run on the UI thread.
                Deferred loadItems = new BranchingEmitter(
                        balances,
                        new DispatchFunction(16),
                        1
                )
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(UiSchedulers.mainThread());
                RefreshAction refreshAction = new RefreshAction(owner, 1);
                MultiActionCallback multiActionCallback = new MultiActionCallback(29);
                CallbackObserver observer = new CallbackObserver(1, refreshAction, multiActionCallback);
                loadItems.subscribe(observer);
                // Stored so that the next accept can dispose this observer if it is still live.
                owner.subscription = observer;
            }
        }
    }
}
