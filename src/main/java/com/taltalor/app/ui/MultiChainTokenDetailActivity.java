/*
 * Builds a detail screen for one TRON or Solana token from intent extras, and finishes at once
 * when the wallet or a valid chain name is missing. onCreate fills the header views, starts the
 * price chart through loadChart, starts a market-stats job and, for registry stock tokens, a quote
 * job, then wires the action buttons. loadPrice resolves the wallet's address on the chosen chain
 * and starts the recent-activity job; onCreate ends with it and onResume calls it again. Every
 * job's observer goes into the shared disposables bag, which onDestroy disposes.
 */
package com.taltalor.app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.widget.entity.HistoryChart;
import com.taltalor.app.widget.AddressIcon;
import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.KindedCallbackHandler;
import unnamed.MultiCallback;
import unnamed.TaskRunner;
import unnamed.AmountFormatter;
import unnamed.MainThreadHolder;
import unnamed.BaseActivity;
import unnamed.BlockingSingle;
import unnamed.CallbackObserver;
import unnamed.LazyHolder;
import unnamed.SolanaTokenInfo;
import unnamed.Deferred;
import unnamed.TokenRegistry;
import unnamed.MultiChainDetailCallback;
import unnamed.TaskCallable2;
import unnamed.MultiChainTokenClickListener;
import unnamed.DisposableBag;
import unnamed.ByteUtils;
import unnamed.RemoteConfig;
import unnamed.NetworkType;
import unnamed.WalletDataLoader;
import unnamed.ChartRange;
import unnamed.AccountKeyLookup;
import unnamed.EncoderHolder;

/**
 * Token detail screen for TRON and Solana tokens: balance, price chart, market stats, stock quote,
 * recent activity and the token actions.
 */
@AndroidEntryPoint
public class MultiChainTokenDetailActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static final int INITIAL_STATE = 0;

    /**
     * Holds the observers of the stats, quote and activity jobs so that onDestroy can dispose all
     * of them in one call.
     */
    public final DisposableBag disposables = new DisposableBag(0);

    public Wallet wallet;
    public NetworkType chain;
    public String contractAddress;
    public String symbol;
    public String tokenName;
    public String balance;
    public String logoUrl;
    public String usdValue;
    public int decimals;
    public boolean verified;
    /**
     * The wallet's address on the current chain: element 0 of the address lookup for TRON, element
     * 1 otherwise. It stays null while the lookup returns null, and loadPrice retries the lookup
     * on each call.
     */
    public String resolvedAddress;

    // price history
    public HistoryChart priceChart;
    public TextView priceText;
    public TextView priceChange;
    // market stats
    public View marketStats;
    public ProgressBar marketStatsProgress;
    public TextView marketHigh, marketLow, marketVolume, marketCap, marketUpdated;
    // activity
    public LinearLayout historyContainer;
    public ProgressBar historyProgress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multichain_token_detail);
        setupToolbar();

        wallet = getIntent().getParcelableExtra("wallet");
        NetworkType parsed = null;
        String chainName = getIntent().getStringExtra("detail_chain");
        if (chainName != null)
        {
            // An unknown chain name makes valueOf throw; catching it leaves chain null, so the
            // check below finishes the screen instead of crashing.
            try { parsed = NetworkType.valueOf(chainName); }
            catch (IllegalArgumentException e) { parsed = null; }
        }
        chain = parsed;
        contractAddress = getIntent().getStringExtra("detail_contract");
        symbol = getIntent().getStringExtra("detail_symbol");
        tokenName = getIntent().getStringExtra("detail_name");
        balance = getIntent().getStringExtra("detail_balance");
        logoUrl = getIntent().getStringExtra("detail_logo");
        usdValue = getIntent().getStringExtra("detail_usd_value");
        // Missing extras default to 0 decimals and verified false, so a token without the flag
        // shows as unverified and, on Solana, gets no chart.
        decimals = getIntent().getIntExtra("detail_decimals", 0);
        verified = getIntent().getBooleanExtra("detail_verified", false);
        // A missing symbol becomes "TOKEN" and a missing name copies the symbol, so the title,
        // name and balance line never get empty text.
        if (TextUtils.isEmpty(symbol)) symbol = "TOKEN";
        if (TextUtils.isEmpty(tokenName)) tokenName = symbol;
        // This check runs after the defaults and before any view or job is set up. An activity
        // that finishes inside onCreate is not resumed, so loadPrice never runs with a null wallet
        // or chain.
        if (wallet == null || chain == null) {
            finish();
            return;
        }

        setToolbarTitle(symbol);

        AddressIcon icon = findViewById(R.id.detail_icon);
        TextView name = findViewById(R.id.detail_name);
        TextView network = findViewById(R.id.detail_network);
        TextView tokenBalance = findViewById(R.id.detail_balance);
        TextView balanceFiat = findViewById(R.id.detail_fiat);
        TextView contract = findViewById(R.id.detail_contract);
        TextView unverified = findViewById(R.id.detail_unverified);
        historyContainer = findViewById(R.id.detail_history_container);
        historyProgress = findViewById(R.id.detail_history_progress);

        name.setText(tokenName);
        network.setText((chain == NetworkType.TRON ? getString(R.string.tron_network) : getString(R.string.solana_network))
                + " \u00b7 USD");
        tokenBalance.setText(AmountFormatter.formatAmount(balance) + " " + symbol);

        double fiat = 0;
        try
        {
            // A null or non-numeric usdValue throws NullPointerException or NumberFormatException,
            // both caught below, and fiat stays 0. A value of "12.5" prints as "$12.50", and
            // Locale.US keeps the dot as the decimal separator.
            fiat = Double.parseDouble(usdValue);
        }
        catch (RuntimeException ignored) {}
        // Zero and negative values hide the fiat line as well as unparsable ones.
        if (fiat > 0)
        {
            balanceFiat.setText(String.format(Locale.US, "$%.2f", fiat));
            balanceFiat.setVisibility(View.VISIBLE);
        }
        else
        {
            balanceFiat.setVisibility(View.GONE);
        }

        // An empty contract means the chain's own coin: the chain icon is shown and the contract
        // line hidden. Otherwise the token icon is bound and the line is labelled contract for
        // TRON and mint for Solana.
        if (TextUtils.isEmpty(contractAddress))
        {
            contract.setVisibility(View.GONE);
            icon.setChainIcon(chain == NetworkType.TRON
                    ? R.drawable.ic_icons_network_tron : R.drawable.ic_icons_network_solana);
        }
        else
        {
            icon.bindTokenIcon(0L, logoUrl, contractAddress, symbol);
            contract.setText((chain == NetworkType.TRON ? getString(R.string.token_contract) : getString(R.string.token_mint))
                    + ": " + contractAddress);
        }
        // Either the unverified label or the verified badge is visible, never both, depending on
        // the verified flag.
        unverified.setVisibility(verified ? View.GONE : View.VISIBLE);
        ByteUtils.setVisible(findViewById(R.id.detail_verified), verified);

        priceChart = findViewById(R.id.detail_price_chart);
        priceText = findViewById(R.id.detail_price);
        priceChange = findViewById(R.id.detail_price_change);
        marketStats = findViewById(R.id.detail_market_stats);
        marketStatsProgress = findViewById(R.id.detail_market_stats_progress);
        marketHigh = findViewById(R.id.detail_market_high);
        marketLow = findViewById(R.id.detail_market_low);
        marketVolume = findViewById(R.id.detail_market_volume);
        marketCap = findViewById(R.id.detail_market_cap);
        marketUpdated = findViewById(R.id.detail_market_updated);
        ChipGroup chartRange = findViewById(R.id.detail_chart_range);
        priceChart.setHistoryListener(new EncoderHolder(this, 29));
        chartRange.setOnCheckedChangeListener(new MultiChainDetailCallback(this, 4));

        // Unverified Solana tokens get no price chart
        if (chain == NetworkType.SOLANA && !verified)
        {
            priceText.setText(R.string.price_unavailable);
            priceChange.setVisibility(View.GONE);
            chartRange.setVisibility(View.GONE);
            priceChart.setVisibility(View.GONE);
        }
        else
        {
            // Every other token loads the Day range first.
            loadChart(ChartRange.Day);
        }

        // Market stats
        marketStatsProgress.setVisibility(View.VISIBLE);
        // Only the chain, the contract and the application context go into the stats task, not the
        // activity itself.
        NetworkType statsChain = chain;
        String statsContract = contractAddress;
        Context statsCtx = getApplicationContext();
        // The progress bar is already showing before this job is built.
        Deferred statsJob = new BlockingSingle(new TaskCallable2(statsChain, statsContract, statsCtx, 11), 3);
        // The job is subscribed on LazyHolder.LAZY_TWO and observed on MainThreadHolder.MAIN, the
        // same pairing every job on this screen uses.
        Deferred statsScheduled = statsJob.subscribeOn(LazyHolder.LAZY_TWO).observeOn(MainThreadHolder.MAIN);
        CallbackObserver statsObserver = new CallbackObserver(
                1, new MultiChainDetailCallback(this, 1), new MultiChainDetailCallback(this, 2));
        statsScheduled.subscribe(statsObserver);
        // Bagging the observer lets onDestroy dispose it together with the other jobs.
        disposables.add(statsObserver);

        Button receive = findViewById(R.id.detail_receive);
        Button send = findViewById(R.id.detail_send);
        Button swap = findViewById(R.id.detail_swap);
        Button browser = findViewById(R.id.detail_browser);
        // All five buttons share one listener class and differ only by the number passed to it, 1
        // through 5.
        receive.setOnClickListener(new MultiChainTokenClickListener(this, 1));
        send.setOnClickListener(new MultiChainTokenClickListener(this, 2));
        swap.setOnClickListener(new MultiChainTokenClickListener(this, 3));
        browser.setOnClickListener(new MultiChainTokenClickListener(this, 4));
        findViewById(R.id.detail_view_all_activity).setOnClickListener(new MultiChainTokenClickListener(this, 5));

        // Stock-quote line for Solana tokens the registry marks as stocks
        SolanaTokenInfo stockInfo = chain == NetworkType.SOLANA
                ? TokenRegistry.getTokenByAddress(contractAddress) : null;
        // Three conditions must all hold: a registry entry for the address, the stock flag, and a
        // non-empty ticker. On TRON stockInfo is null, so no quote line appears.
        if (stockInfo != null && stockInfo.stock && !stockInfo.tickerSymbol.isEmpty())
        {
            TextView stockLine = findViewById(R.id.detail_stock_quote);
            stockLine.setVisibility(View.VISIBLE);
            // The line shows the fee_collection_loading text while the quote job runs; both quote
            // callbacks receive stockLine.
            stockLine.setText(R.string.fee_collection_loading);
            // The quote task takes a list, so the single token is wrapped in a one-element list.
            List<SolanaTokenInfo> single = Collections.singletonList(stockInfo);
            Context appCtx = getApplicationContext();
            Deferred quoteJob = new BlockingSingle(new TaskRunner(21, appCtx, single), 3)
                    .subscribeOn(LazyHolder.LAZY_TWO).observeOn(MainThreadHolder.MAIN);
            CallbackObserver quoteObserver = new CallbackObserver(1,
                    new MultiCallback(this, stockInfo, stockLine, 16),
                    new KindedCallbackHandler(stockLine, 28));
            quoteJob.subscribe(quoteObserver);
            disposables.add(quoteObserver);
        }

        String[] keys = AccountKeyLookup.getChainAddresses(this, wallet.address);
        // If the lookup returns null here, resolvedAddress stays null and the activity list waits
        // for a later loadPrice call.
        if (keys != null) resolvedAddress = chain == NetworkType.TRON ? keys[0] : keys[1];

        // The first activity load; onResume triggers another one each time the screen comes back.
        loadPrice();
    }

    @Override
    public final void onDestroy() {
        // Every bagged observer is disposed before the activity is torn down.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadPrice();
    }

    /**
     * Loads the recent-activity list rather than a price. It retries the address lookup if the
     * address is still missing, returns quietly if there is still none, and otherwise shows the
     * history progress and starts a WalletDataLoader: kind 13 for TRON, kind 7 for any other
     * chain. Each call adds one more observer to the bag.
     */
    public final void loadPrice() {
        if (TextUtils.isEmpty(resolvedAddress))
        {
            String[] keys = AccountKeyLookup.getChainAddresses(this, wallet.address);
            if (keys != null) resolvedAddress = chain == NetworkType.TRON ? keys[0] : keys[1];
        }
        // With no address, no job starts and the history progress bar keeps its current
        // visibility.
        if (TextUtils.isEmpty(resolvedAddress)) return;
        historyProgress.setVisibility(View.VISIBLE);
        // Recent activity for the wallet's address on this chain (TRON and Solana use different loaders)
        Deferred job = chain == NetworkType.TRON
                ? new BlockingSingle(new WalletDataLoader(resolvedAddress, 13),
                        3)
                : new BlockingSingle(new WalletDataLoader(resolvedAddress, 7),
                        3);
        Deferred scheduled = job.subscribeOn(LazyHolder.LAZY_TWO)
                .observeOn(MainThreadHolder.MAIN);
        CallbackObserver observer = new CallbackObserver(1, new MultiChainDetailCallback(this, 0), new MultiChainDetailCallback(this, 3));
        scheduled.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Builds the price-history sources for a range and hands them to the chart with an id key. For
     * TRON with contract T1 and a 7-day range, the path is /contract/T1 and the id is tron:T1:usd;
     * with no contract the path is empty and the id is tron:native:usd.
     */
    public final void loadChart(ChartRange range) {
        int days = range.days;
        // The chart view may be missing from the layout; in that case nothing loads.
        if (priceChart == null) return;
        // CoinGecko contract path for tokens, native path when there is no contract; the configured proxy URL,
        // if any, is passed as a second source.
        String slug = chain == NetworkType.TRON ? "tron" : "solana";
        String path = TextUtils.isEmpty(contractAddress) ? "" : "/contract/" + contractAddress;
        String nativeId = slug + (TextUtils.isEmpty(contractAddress) ? ":native" : (":" + contractAddress)) + ":usd";
        List<String> urls = new ArrayList<>();
        urls.add("https://api.coingecko.com/api/v3/coins/" + slug + path + "/market_chart?vs_currency=usd&days=" + days);
        String base = RemoteConfig.getMultichainPriceProxyUrl(this);
        // The proxy query is joined with "&" when the base URL already contains "?", and with "?"
        // otherwise. The contract goes through Uri.encode, while the platform and days values are
        // appended as they are.
        if (!TextUtils.isEmpty(base))
            urls.add(base + (base.contains("?") ? "&" : "?") + "platform=" + slug + "&contract="
                    + Uri.encode(contractAddress) + "&days=" + days + "&vs_currency=usd");
        // The public URL always comes first in the list; the proxy, when configured, comes second.
        priceChart.loadPriceHistory(nativeId, range, urls);
    }
}
