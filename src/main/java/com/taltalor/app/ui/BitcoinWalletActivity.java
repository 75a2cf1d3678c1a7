/*
 * Bitcoin account screen showing the receive address, the balance status and a paged transaction
 * list. onCreate needs a wallet from the intent, then looks up a cached entry for it: a valid
 * cached address goes straight to showing the address, refreshing the balance and loading page 0,
 * while anything else starts the authenticator with a callback object. Balance refreshes and the
 * lookup started by copyAddress run as background singles observed on the main thread, and their
 * subscriptions are gathered in one bag that onDestroy clears. The transaction pages go through a
 * single-thread executor, and the loadingMore flag keeps only one page load in flight at a time.
 */
package com.taltalor.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import unnamed.TaskRunner;
import unnamed.BitcoinUtils;
import unnamed.MainThreadHolder;
import unnamed.BaseActivity;
import unnamed.AddressUtils;
import unnamed.HttpClient;
import unnamed.BlockingSingle;
import unnamed.AddressValidator;
import unnamed.CallbackObserver;
import unnamed.UiTaskRunnable;
import unnamed.LazyHolder;
import unnamed.BitcoinWalletCallback;
import unnamed.Deferred;
import unnamed.BitcoinWalletClickListener;
import unnamed.DisposableBag;
import unnamed.CallbackAdapter2;
import unnamed.ActivityInjector;
import unnamed.ActivityInjector2;
import unnamed.Bip84Derivation;
import unnamed.AccountKeyLookup;
import unnamed.WalletFetchTask;

/** Shows the Bitcoin account with its address, balance and transactions. */
@AndroidEntryPoint
public class BitcoinWalletActivity extends BaseActivity {

    @Inject
    public ActivityInjector authenticator;

    /**
     * Registers a listener for the context-available callback, which runs before onCreate, so its
     * setup is in place when onCreate starts.
     */
    public BitcoinWalletActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 12));
    }

    public Wallet wallet;
    /**
     * Stays null until an address is known; copyAddress, refreshBitcoinBalance and onResume all do
     * nothing while it is null.
     */
    public String displayAddress;
    /**
     * Filled from the second element of the cached entry; it is the input to Bip84Derivation and
     * also gates loadTransactions and the lookup in copyAddress.
     */
    public String cachedBalance;
    public TextView balanceText;
    public TextView addressText;
    public TextView statusText;
    public TextView transactionListText;
    public LinearLayout transactionContainer;
    public View loadMoreButton;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Collects subscriptions so that one clear in onDestroy disposes all of them at once.
     */
    public final DisposableBag disposables = new DisposableBag(0);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean loadingMore;
    public boolean balanceLoaded;
    /**
     * The rotated receive index; when it is above 0 the address is derived from it, and the status
     * text switches to the rotation note.
     */
    public int rotationCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitcoin_wallet);
        setupToolbar();
        setTitle(R.string.bitcoin_account_title);

        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null) {
            finish();
            return;
        }
        balanceText = findViewById(R.id.bitcoin_balance);
        addressText = findViewById(R.id.bitcoin_address);
        statusText = findViewById(R.id.bitcoin_status);
        transactionListText = findViewById(R.id.bitcoin_transaction_list);
        transactionContainer = findViewById(R.id.bitcoin_transaction_container);
        loadMoreButton = findViewById(R.id.bitcoin_load_more);
        progressBar = findViewById(R.id.bitcoin_progress);
        refreshLayout = findViewById(R.id.bitcoin_refresh);
        refreshLayout.setOnRefreshListener(new BitcoinWalletCallback(this, 2));
        addressText.setOnClickListener(new BitcoinWalletClickListener(this, 0));
        findViewById(R.id.bitcoin_receive).setOnClickListener(new BitcoinWalletClickListener(this, 1));
        findViewById(R.id.bitcoin_share_address).setOnClickListener(new BitcoinWalletClickListener(this, 2));
        findViewById(R.id.bitcoin_open_explorer).setOnClickListener(new BitcoinWalletClickListener(this, 3));
        findViewById(R.id.bitcoin_send).setOnClickListener(new BitcoinWalletClickListener(this, 4));
        loadMoreButton.setOnClickListener(new BitcoinWalletClickListener(this, 5));

        // The cached entry is treated as an array whose element 0 is the address and element 1 is
        // the value stored in cachedBalance.
        String[] cached = AccountKeyLookup.getAddress(this, wallet.address);
        // 1 means a valid address
        if (cached != null && AddressValidator.validate(cached[0]) == 1) {
            cachedBalance = cached[1];
            displayAddress = cached[0];
            // A rotated receive index derives the address from the cached value.
            rotationCount = AddressUtils.getReceiveIndex(this, wallet.address);
            // Derives only when rotating and when there is a non-blank input; with a count of 0,
            // the cached address is shown as it is.
            if (rotationCount > 0 && cachedBalance != null && !cachedBalance.trim().isEmpty()) {
                try {
                    displayAddress = Bip84Derivation.deriveReceiveAddress(rotationCount, cachedBalance);
                } catch (RuntimeException e) {
                    // Reset to 0 on failure, so updateAddressViews shows the tap-to-copy text and
                    // not the rotation note for the fallback address.
                    rotationCount = 0;
                    // fall back to cached displayAddress
                }
            }
            // The views are set before the refresh because refreshBitcoinBalance returns early
            // while displayAddress is null.
            updateAddressViews();
            refreshBitcoinBalance();
            loadTransactions(0);
        } else {
            // When nothing valid is cached, authentication goes through the injected
            // authenticator, and the callback object continues from there.
            authenticator.authenticate(wallet, this, new CallbackAdapter2(this, 21), false);
        }
    }

    /**
     * Static so callbacks can end a refresh on any instance; it stops both the progress bar and
     * the swipe spinner, and shows a fallback string when the status is null or blank.
     */
    public static void finishBalanceRefresh(BitcoinWalletActivity activity, String status) {
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        activity.statusText.setText(status == null || status.trim().isEmpty()
                ? activity.getString(R.string.bitcoin_balance_unavailable)
                : status);
    }

    public final void copyAddress() {
        if (displayAddress == null) {
            return;
        }
        // getSystemService can return null, so the copy is skipped in that case, though the toast
        // below still shows.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(
                    getString(R.string.bitcoin_account_title), displayAddress));
        }
        Toast.makeText(this, R.string.bitcoin_address_copied, Toast.LENGTH_SHORT).show();
        // The lookupStarted flag limits this lookup to one per activity instance, however many
        // times the address is copied.
        if (cachedBalance != null && !cachedBalance.trim().isEmpty() && !lookupStarted) {
            lookupStarted = true;
            String address = displayAddress;
            HttpClient client = BitcoinUtils.httpClient;
            TaskRunner lookupTask = new TaskRunner(3, this, address);
            // The task runs on the background scheduler and its result is delivered on the main
            // thread, where the callbacks may touch views.
            Deferred lookup = new BlockingSingle(lookupTask, 3)
                    .subscribeOn(LazyHolder.background)
                    .observeOn(MainThreadHolder.MAIN);
            CallbackObserver observer = new CallbackObserver(1,
                    new BitcoinWalletCallback(this, 0), new BitcoinWalletCallback(this, 1));
            lookup.subscribeObserver(observer);
            // Added to the bag so onDestroy disposes it and no callback reaches a destroyed
            // screen.
            disposables.add(observer);
        }
    }

    public final void updateAddressViews() {
        addressText.setText(displayAddress);
        statusText.setText(rotationCount > 0
                ? R.string.bitcoin_receive_rotated_note
                : R.string.bitcoin_tap_address_to_copy);
    }

    public long balanceSats;
    public int pageCount;
    public boolean lookupStarted;

    /**
     * The fetch uses wallet.address, not displayAddress, so a rotated address does not change what
     * is fetched.
     */
    public final void refreshBitcoinBalance() {
        if (displayAddress == null || wallet == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        String addr = wallet.address;
        HttpClient client = BitcoinUtils.httpClient;
        WalletFetchTask fetchTask = new WalletFetchTask(this, addr, 0);
        // Subscribes in the same chain, and the two callbacks handle success and failure on the
        // main thread.
        CallbackObserver observer = new BlockingSingle(fetchTask, 1)
                .subscribeOn(LazyHolder.background)
                .observeOn(MainThreadHolder.MAIN)
                .subscribe(new BitcoinWalletCallback(this, 3), new BitcoinWalletCallback(this, 4));
        disposables.add(observer);
    }

    public final void loadTransactions(int page) {
        // Returns early when there is nothing to derive from or when a load is already running, so
        // repeated calls while a page is pending are ignored.
        if (cachedBalance == null || cachedBalance.trim().isEmpty() || loadingMore) {
            return;
        }
        // Set before the task is submitted, so a second call that arrives before the task runs
        // already returns early.
        loadingMore = true;
        loadMoreButton.setEnabled(false);
        executor.execute(new UiTaskRunnable(page, 0, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped until an address is known and while a swipe refresh is in progress; right after
        // onCreate the loadingMore guard makes the repeated loadTransactions(0) return early.
        if (displayAddress != null && !refreshLayout.isRefreshing()) {
            refreshBitcoinBalance();
            loadTransactions(0);
        }
    }

    @Override
    public final void onDestroy() {
        // Subscriptions are cleared before the executor stops, so pending callbacks are dropped
        // before the views are torn down.
        disposables.clear();
        executor.shutdownNow();
        super.onDestroy();
    }
}
