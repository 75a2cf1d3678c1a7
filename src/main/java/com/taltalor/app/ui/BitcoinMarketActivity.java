/*
 * Shows a Bitcoin market screen with a price history chart, selectable ranges and a block of
 * market figures. onCreate closes the screen at once if the feature is switched off remotely.
 * Otherwise it fills in the price from cached rates, wires the chart and range chips, and then
 * loads the one-day chart and the figures. The figures request is held in a disposable bag that
 * onDestroy disposes.
 */
package com.taltalor.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.ui.widget.entity.HistoryChart;
import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidSchedulers;
import unnamed.BaseActivity;
import unnamed.HttpClient;
import unnamed.BlockingSingle;
import unnamed.CallbackObserver;
import unnamed.LazyHolder;
import unnamed.Deferred;
import unnamed.TaskCallable2;
import unnamed.DisposableBag;
import unnamed.CallbackAdapter2;
import unnamed.RemoteConfig;
import unnamed.NetworkType;
import unnamed.ChartRange;
import unnamed.ProcessNameUtils;
import unnamed.BitcoinMarketCallback;
import unnamed.JsonTreeParser;
import unnamed.BitcoinUtils;

public class BitcoinMarketActivity extends BaseActivity
{
    public static final int RESULT_DEFAULT = RESULT_CANCELED;

    public final DisposableBag disposables = new DisposableBag(0);

    public HistoryChart chart;
    public TextView priceView;
    public TextView priceChangeView;
    public View statsView;
    public ProgressBar statsProgress;
    public TextView highView;
    public TextView lowView;
    public TextView volumeView;
    public TextView capView;
    public TextView updatedView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The feature flag defaults to enabled, so only an explicit off value or the kill switch
        // closes the screen, and this happens before any layout is set.
        if (!RemoteConfig.isFeatureEnabled(this, "bitcoinMarketEnabled", true) || RemoteConfig.isKillSwitchOn(this))
        {
            finish();
            return;
        }

        setContentView(R.layout.activity_bitcoin_market);
        setupToolbar();
        setTitle(R.string.bitcoin_market_title);

        chart = findViewById(R.id.bitcoin_market_chart);
        priceView = findViewById(R.id.bitcoin_market_price);
        priceChangeView = findViewById(R.id.bitcoin_market_price_change);
        statsView = findViewById(R.id.bitcoin_market_stats);
        statsProgress = findViewById(R.id.bitcoin_market_stats_progress);
        highView = findViewById(R.id.bitcoin_market_high);
        lowView = findViewById(R.id.bitcoin_market_low);
        volumeView = findViewById(R.id.bitcoin_market_volume);
        capView = findViewById(R.id.bitcoin_market_cap);
        updatedView = findViewById(R.id.bitcoin_market_updated);

        double price = JsonTreeParser.fiatRates(this).getPrice(NetworkType.BITCOIN, "BTC");
        // A zero or missing price leaves the field as laid out rather than showing zero.
        if (price > 0.0d) priceView.setText(ProcessNameUtils.formatUsdPrice(price));

        chart.setHistoryListener(new CallbackAdapter2(this, 19));
        ChipGroup range = findViewById(R.id.bitcoin_market_range);
        // Range chip changes call back here through the numbered callback; the initial load below
        // uses one day.
        range.setOnCheckedChangeListener(new BitcoinMarketCallback(this, 0));

        loadChart(ChartRange.Day);
        loadStats();
    }

    @Override
    protected void onDestroy()
    {
        disposables.dispose();
        super.onDestroy();
    }

    public void loadChart(ChartRange range)
    {
        // The public chart endpoint is always first in the list; the backend proxy is added only
        // when configured.
        List<String> endpoints = new ArrayList<>();
        endpoints.add("https://api.coingecko.com/api/v3/coins/bitcoin/market_chart?vs_currency=usd&days=" + range.days);
        String backendBase = RemoteConfig.getMultichainPriceProxyUrl(this);
        if (!TextUtils.isEmpty(backendBase))
            endpoints.add(backendBase + (backendBase.contains("?") ? "&" : "?")
                    + "platform=bitcoin&contract=&days=" + range.days + "&vs_currency=usd");
        chart.fetchHistory("bitcoin:usd", range, endpoints);
    }

    private void loadStats()
    {
        statsProgress.setVisibility(View.VISIBLE);
        HttpClient client = BitcoinUtils.httpClient;
        Context applicationContext = getApplicationContext();
        // The request runs on a background scheduler and delivers on the main thread, so its
        // callbacks can update views.
        Deferred request = new BlockingSingle(new TaskCallable2(NetworkType.BITCOIN, "", applicationContext, 11), 3)
            .subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1, new BitcoinMarketCallback(this, 1),
                new BitcoinMarketCallback(this, 2));
        request.subscribe(observer);
        // Adding the observer to the bag lets onDestroy dispose it, so a late response does not
        // reach a destroyed activity.
        disposables.add(observer);
    }
}
