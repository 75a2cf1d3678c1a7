/*
 * Shows one Bitcoin account: its label, a type badge, the derived receive address, confirmed and
 * pending balances, an optional fiat value and a transaction list, with options, send, receive,
 * copy and refresh actions. onViewCreated reads the account and wallet from the arguments, binds
 * the views and listeners, and calls refresh. refresh binds any cached snapshot at once and starts
 * a background fetch only when the snapshot is missing, stale or bypassed, using loading to avoid
 * overlapping fetches. finishRefresh updates the refresh button only for calls made with progress
 * set while refreshPending is true. onResume refreshes and, for accounts that are not watch-only
 * with a saved pending send, starts a task polling that txid; onPause and onDestroyView stop that
 * task, and onDestroyView also clears the subscriptions in disposables.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BitcoinAccountSummaryFragment extends Fragment
{
    /**
     * Holds the subscriptions made in onViewCreated and refresh; onDestroyView clears it.
     */
    public final DisposableBag disposables = new DisposableBag(0);

    public BitcoinDescriptorData account;
    public Wallet wallet;
    public TextView nameText;
    public TextView typeText;
    public TextView balanceText;
    public TextView addressText;
    public TextView statusText;
    public View optionsView;
    public View sendView;
    public View importSignedView;
    public View receiveView;
    public ImageButton refreshButton;
    public ProgressBar refreshProgress;
    public TextView refreshFeedbackText;
    public TextView pendingText;
    public TextView fiatText;
    public View marketPanel;
    /**
     * Confirmed balance from the last bindAccountData; updateFiatValue converts this value, so it
     * must be set before the fiat text is recomputed.
     */
    public long balanceSatoshis;
    public RecyclerView transactionsList;
    public TextView transactionsEmptyText;
    public MultiTypeListAdapter transactionsAdapter;
    /**
     * Read and cleared by finishRefresh, which does nothing unless this is true.
     */
    public boolean refreshPending;
    /**
     * Only ever ORed to true in this class, never cleared here, so one failure keeps the button in
     * its failure tint on later finishes.
     */
    public boolean refreshFailed;
    /**
     * True while a remote fetch is in flight; refresh returns early while it is set.
     */
    public boolean loading;
    public boolean marketEnabled;
    /**
     * The pending-send poller; always stopped and nulled before being replaced, and on pause and
     * view destruction, so at most one is held.
     */
    public ScheduledTask fetchTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_bitcoin_account_summary, container, false);
    }

    @Override
    public void onDestroyView()
    {
        disposables.clear();
        // Reset so that a fetch abandoned with the old view does not make refresh return early on
        // a recreated view.
        loading = false;
        if (fetchTask != null)
        {
            fetchTask.stop();
            fetchTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        // Polling runs only while resumed; onResume builds a fresh task.
        if (fetchTask != null)
        {
            fetchTask.stop();
            fetchTask = null;
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (account != null && wallet != null)
        {
            // Not forced and without progress, so a fresh cache ends the call and finishRefresh
            // changes nothing.
            refresh(false, false);
            // Stops any earlier task before a new one is built, so two pollers never run together.
            if (fetchTask != null)
            {
                fetchTask.stop();
                fetchTask = null;
            }
            // Watch-only accounts never get a poller.
            if (account != null && wallet != null && !account.watchOnly)
            {
                PendingBitcoinSend pending = PendingBitcoinSend.load(requireContext(), wallet.address);
                // Needs a non-blank txid; pending.txid is dereferenced, so a loaded record must
                // carry a non-null txid.
                if (pending != null && !pending.txid.trim().isEmpty())
                {
                    ScheduledTask task = new ScheduledTask(requireContext(), wallet.address,
                                                  Bip84Derivation.normalizeKeyOrigin(account.descriptor),
                                                  AddressUtils.getAccountIndex(requireContext(), wallet.address),
                                                  wallet.address, pending.txid,
                                                  new BalanceFetchCallback(this));
                    fetchTask = task;
                    // Start polling the pending transaction unless already running
                    if (!task.running)
                    {
                        String txid = task.txid;
                        if (txid != null && !txid.trim().isEmpty())
                        {
                            // Marks the task running and resets its attempt count before the first
                            // poll, so repeated resumes each start counting from zero.
                            task.running = true;
                            task.attempts = 0;
                            task.poll();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        nameText = view.findViewById(R.id.bitcoin_account_name);
        typeText = view.findViewById(R.id.bitcoin_account_type);
        balanceText = view.findViewById(R.id.bitcoin_account_balance);
        addressText = view.findViewById(R.id.bitcoin_account_address);
        statusText = view.findViewById(R.id.bitcoin_account_status);
        optionsView = view.findViewById(R.id.bitcoin_account_options);
        sendView = view.findViewById(R.id.bitcoin_account_send);
        importSignedView = view.findViewById(R.id.bitcoin_account_import_signed);
        receiveView = view.findViewById(R.id.bitcoin_account_receive);
        refreshButton = view.findViewById(R.id.bitcoin_account_refresh);
        refreshProgress = view.findViewById(R.id.bitcoin_account_refresh_progress);
        refreshFeedbackText = view.findViewById(R.id.bitcoin_account_refresh_feedback);
        pendingText = view.findViewById(R.id.bitcoin_account_pending);
        fiatText = view.findViewById(R.id.bitcoin_account_fiat);
        marketPanel = view.findViewById(R.id.bitcoin_account_market_panel);
        transactionsList = view.findViewById(R.id.bitcoin_account_transactions);
        transactionsEmptyText = view.findViewById(R.id.bitcoin_account_transactions_empty);
        transactionsAdapter = new MultiTypeListAdapter(new FragmentCallback(this, 2));
        transactionsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        transactionsList.setAdapter(transactionsAdapter);
        Bundle arguments = getArguments();
        // Arguments may be missing or hold another type; either way account is null and the block
        // below is skipped, leaving the view unbound and without listeners.
        Serializable serializable = arguments == null ? null : arguments.getSerializable("account");
        account = serializable instanceof BitcoinDescriptorData ? (BitcoinDescriptorData) serializable : null;
        wallet = getArguments() == null ? null : getArguments().getParcelable("wallet");
        // Both values are required; without them no text, listeners or refresh are set up.
        if (account != null && wallet != null)
        {
            nameText.setText(account.label);
            typeText.setText(account.watchOnly ? getString(R.string.bitcoin_watch_only_badge) : getString(R.string.bitcoin_hd_badge));
            // Watch-only accounts derive the shown address at index 0; others use the index stored
            // for the wallet address.
            int accountIndex = account.watchOnly ? 0 : AddressUtils.getAccountIndex(requireContext(), wallet.address);
            // Derived once here and captured by every listener below, so all actions use the same
            // address.
            String receiveAddress = Bip84Derivation.deriveReceiveAddress(accountIndex, Bip84Derivation.normalizeKeyOrigin(account.descriptor));
            optionsView.setOnClickListener(new MultiActionClickListener(this, receiveAddress, accountIndex, 0));
            addressText.setText(receiveAddress);
            addressText.setOnClickListener(new BitcoinAccountClickListener(this, receiveAddress, 2));
            // The remote flag defaults to true when no value is available.
            marketEnabled = RemoteConfig.isFeatureEnabled(requireContext(), "bitcoinMarketEnabled", true);
            marketPanel.setVisibility(marketEnabled ? View.VISIBLE : View.GONE);
            if (marketEnabled)
            {
                requireView().findViewById(R.id.bitcoin_account_view_market).setOnClickListener(new BitcoinAccountClickListener(this, receiveAddress, 0));
                requireView().findViewById(R.id.bitcoin_account_open_explorer).setOnClickListener(new BitcoinAccountClickListener(this, receiveAddress, 1));
                // Cached rates are applied first, so a fiat value can appear before the background
                // request returns.
                updateFiatValue(TokenPriceApi.loadCachedRates(requireContext()));
                Context context = requireContext();
                ContextTask ratesTask = new ContextTask(context.getApplicationContext(), Collections.EMPTY_LIST, Collections.EMPTY_LIST, 12);
                // Runs on the io scheduler and delivers on the main thread, so the
                // FragmentCallback handlers may touch views.
                Deferred request = new DeferredValue(ratesTask, 3)
                        .runOn(BackgroundSchedulers.io)
                        .deliverOn(AndroidSchedulers.mainThread());
                CallbackObserver observer = new CallbackObserver(1, new FragmentCallback(this, 0), new FragmentCallback(this, 1));
                request.subscribe(observer);
                // Registered so onDestroyView clears it together with the refresh subscriptions.
                disposables.add(observer);
            }
            pendingText.setOnClickListener(new AccountClickListener(this, 0));
            receiveView.setOnClickListener(new BitcoinAccountClickListener(this, receiveAddress, 3));
            refreshButton.setOnClickListener(new AccountClickListener(this, 1));
            sendView.setOnClickListener(new BitcoinAccountClickListener(this, receiveAddress, 4));
            // The import-signed action is shown and wired only for watch-only accounts; otherwise
            // the layout's own visibility is kept.
            if (account.watchOnly)
            {
                importSignedView.setVisibility(View.VISIBLE);
                importSignedView.setOnClickListener(new AccountClickListener(this, 2));
            }
            // First load is not forced, so a fresh cached snapshot avoids a network fetch.
            refresh(false, false);
        }
    }

    /**
     * forceRefresh skips the fresh-cache shortcut; progress marks a call whose outcome
     * finishRefresh should show on the refresh button. Every early return goes through
     * finishRefresh, so a progress call is always settled.
     */
    public void refresh(boolean forceRefresh, boolean progress)
    {
        Context context = getContext();
        // No context means the fragment is not attached; the call is reported as failed.
        if (context == null || wallet == null || account == null)
        {
            finishRefresh(progress, true);
            return;
        }
        // Snapshot key: watch-only accounts use "watch-" plus the lowercased id (id "AbC" gives
        // "watch-abc"); HD accounts use the wallet address.
        String targetId = account.watchOnly ? ("watch-" + account.id.toLowerCase(Locale.ROOT)) : wallet.address;
        String keyOrigin = Bip84Derivation.normalizeKeyOrigin(account.descriptor);
        int accountIndex = account.watchOnly ? 5 : AddressUtils.getAccountIndex(context, wallet.address);
        // Empty for watch-only accounts, which have no keystore wallet.
        String keystoreWalletId = account.watchOnly ? "" : wallet.address;
        BalanceInfo cached = MiscUtils.loadBitcoinSnapshot(context, targetId, keystoreWalletId);
        if (cached != null)
        {
            // A cached snapshot is shown even when stale, so old data stays visible while a fetch
            // runs.
            bindAccountData(cached);
            // Fresh and not forced: done without a network call.
            if (!forceRefresh && cached.isFresh(System.currentTimeMillis()))
            {
                finishRefresh(progress, false);
                return;
            }
        }
        // A fetch is already running; it will update the view, so no second one starts.
        if (loading)
        {
            finishRefresh(progress, false);
            return;
        }
        loading = true;
        // The spinner appears only on a cold load; with cached data the old values stay instead.
        if (cached == null)
        {
            refreshProgress.setVisibility(View.VISIBLE);
        }
        Deferred request = MiscUtils.createRemoteDataSource(context, targetId, keyOrigin, accountIndex, keystoreWalletId, forceRefresh)
                .runOn(BackgroundSchedulers.io)
                .deliverOn(AndroidSchedulers.mainThread());
        // The observer routes the outcome to RefreshCallback and BalanceRefreshHandler; the latter
        // also receives the cached snapshot and the progress flag.
        CallbackObserver observer = new CallbackObserver(1, new RefreshCallback(progress, 0, this), new BalanceRefreshHandler(this, cached, progress));
        request.subscribe(observer);
        disposables.add(observer);
    }

    public void bindAccountData(BalanceInfo balance)
    {
        balanceSatoshis = balance.confirmedSats;
        balanceText.setText(getString(R.string.bitcoin_balance_format, BitcoinUtils.formatBtc(balanceSatoshis)));
        // Recomputed here because balanceSatoshis has just changed.
        updateFiatValue(TokenPriceApi.loadCachedRates(requireContext()));
        // Shown as an absolute value, so -15000 and 15000 sats display alike; hidden when zero.
        pendingText.setText(getString(R.string.bitcoin_pending_format, BitcoinUtils.formatBtc(Math.abs(balance.pendingSats))));
        pendingText.setVisibility(balance.pendingSats == 0 ? View.GONE : View.VISIBLE);
        List items = balance.transactions;
        transactionsAdapter.setItemsWithDiff(items);
        transactionsEmptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        transactionsEmptyText.setText(R.string.bitcoin_no_transactions);
        Context context = requireContext();
        long updatedAt = balance.updatedAt;
        String lastRefresh;
        // A non-positive timestamp means the update time is unknown.
        if (updatedAt <= 0L)
        {
            lastRefresh = context.getString(R.string.bitcoin_updated_unknown);
        }
        else
        {
            // Clamped at zero so a timestamp ahead of the device clock reads as just now.
            long elapsed = Math.max(0L, System.currentTimeMillis() - updatedAt);
            if (elapsed < TimeUnit.MINUTES.toMillis(1L))
            {
                lastRefresh = context.getString(R.string.bitcoin_updated_just_now);
            }
            else
            {
                // Example: 150,000 ms gives 2 minutes ago; 3,700,000 ms gives 61 minutes, which
                // fails the under-60 test and shows toHours = 1 hour ago.
                long minutes = Math.max(1L, TimeUnit.MILLISECONDS.toMinutes(elapsed));
                lastRefresh = minutes < 60L
                        ? context.getString(R.string.bitcoin_updated_minutes_ago, String.valueOf(minutes))
                        : context.getString(R.string.bitcoin_updated_hours_ago,
                                String.valueOf(Math.max(1L, TimeUnit.MILLISECONDS.toHours(elapsed))));
            }
        }
        refreshFeedbackText.setText(lastRefresh);
        refreshFeedbackText.setVisibility(View.VISIBLE);
    }

    /**
     * Example: progress true, refreshPending true, failed false with no earlier failure gives the
     * positive tint and the copy hint; failed true gives the danger tint and hides the feedback
     * text.
     */
    public void finishRefresh(boolean progress, boolean failed)
    {
        // Calls without progress, and repeated finishes after refreshPending was cleared, leave
        // the button untouched.
        if (!progress || !refreshPending)
        {
            return;
        }
        refreshPending = false;
        refreshFailed |= failed;
        refreshProgress.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setEnabled(true);
        // The tint follows the accumulated refreshFailed, not only this call's failed argument.
        int tintColor = ContextCompat.getColor(requireContext(), refreshFailed ? R.color.danger : R.color.positive);
        androidx.core.widget.ImageViewCompat.setImageTintList(refreshButton, ColorStateList.valueOf(tintColor));
        if (refreshFailed)
        {
            refreshFeedbackText.setVisibility(View.GONE);
        }
        else
        {
            statusText.setText(R.string.bitcoin_tap_address_to_copy);
        }
        // Runs DelayedAction on the button's handler 1.5 s later.
        refreshButton.postDelayed(new DelayedAction(this, 8), 1500L);
    }

    /**
     * Does nothing when the market panel is off, the view is missing or no rates are given.
     */
    public void updateFiatValue(FiatRates rates)
    {
        if (!marketEnabled || fiatText == null || rates == null)
        {
            return;
        }
        double price = rates.priceFor(NetworkType.BITCOIN, "BTC");
        if (!marketEnabled || fiatText == null)
        {
            return;
        }
        // A non-positive price hides the fiat line instead of showing $0.00.
        if (price <= 0D)
        {
            fiatText.setVisibility(View.GONE);
            return;
        }
        // Satoshis to BTC, then times price. Example: 2,500,000 sats at 40000 gives 0.025 × 40000
        // = 1000, shown as "$1,000.00"; 20 sats gives 0.008 and shows "<$0.01"; a zero balance
        // shows "$0.00".
        double value = balanceSatoshis / 100_000_000D * price;
        String formatted = value > 0D && value < 0.01D ? "<$0.01" : String.format(Locale.US, "$%,.2f", value);
        fiatText.setText(getString(R.string.bitcoin_fiat_value, formatted));
        fiatText.setVisibility(View.VISIBLE);
    }
}
