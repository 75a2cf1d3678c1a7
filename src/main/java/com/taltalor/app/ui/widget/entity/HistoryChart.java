package com.taltalor.app.ui.widget.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.taltalor.app.entity.tokens.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChartRange;
import unnamed.ClientBuilder;
import unnamed.HttpClient;
import unnamed.LocaleHolder;
import unnamed.PriceHistory;
import unnamed.PriceListener;
import unnamed.PriceRange;
import unnamed.TaskCallable2;

/**
 * A price line over a chosen range. Histories are fetched off the main thread from the given
 * sources in order (TaskCallable2 kind 5) and kept for a while in {@link #cache}, shared by every
 * chart, so switching ranges back and forth asks the servers once.
 */
public class HistoryChart extends View {
    /** History per asset key, range and currency, with the time it was fetched. */
    public static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    public static final HttpClient httpClient = new HttpClient(new ClientBuilder());
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private PriceListener listener;
    private PriceHistory history;
    /** Counts requests so a slow answer for an older range cannot replace a newer one. */
    private int requestId;

    public HistoryChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.rgb(0x4c, 0x8d, 0xf6));
    }

    /** Hears the first and last price of each loaded range, or that none could be had. */
    public void setHistoryListener(PriceListener listener) {
        this.listener = listener;
    }

    /** Loads and draws the history of {@code key} (such as "bitcoin:usd") from {@code urls}. */
    public void fetchHistory(String key, ChartRange range, List<String> urls) {
        int id = ++requestId;
        loader.execute(() -> {
            PriceHistory loaded;
            try {
                loaded = (PriceHistory) new TaskCallable2(key, range, urls, 5).call();
            } catch (RuntimeException e) {
                loaded = null;
            }
            PriceHistory result = loaded;
            mainHandler.post(() -> {
                if (id == requestId) show(result, range);
            });
        });
    }

    /**
     * The history of a wallet token: the chain's own coin by its coin id, any other token by its
     * chain's platform id and contract, priced in the user's currency.
     */
    public void fetchHistory(Token token, ChartRange range) {
        long chainId = token.tokenInfo.chainId;
        String currency = LocaleHolder.currencyCode.toLowerCase(Locale.ROOT);
        String coin = token.isEthereum()
                ? LocaleHolder.nativeCoinIds.get(chainId)
                : LocaleHolder.platformIds.get(chainId) + "/contract/" + token.getAddress().toLowerCase(Locale.ROOT);
        List<String> urls = new ArrayList<>();
        urls.add("https://api.coingecko.com/api/v3/coins/" + coin + "/market_chart?vs_currency=" + currency
                + "&days=" + range.days);
        fetchHistory(chainId + ":" + token.getAddress().toLowerCase(Locale.ROOT) + ":" + currency, range, urls);
    }

    public void loadPriceHistory(String key, ChartRange range, List<String> urls) {
        fetchHistory(key, range, urls);
    }

    private void show(PriceHistory loaded, ChartRange range) {
        history = loaded;
        invalidate();
        if (listener == null) return;
        if (loaded == null || loaded.prices == null || loaded.prices.isEmpty()) {
            listener.onPriceUnavailable();
            return;
        }
        float first = loaded.prices.get(0).second;
        float last = loaded.prices.get(loaded.prices.size() - 1).second;
        listener.onPriceChanged(priceRange(range), first, last);
    }

    private static PriceRange priceRange(ChartRange range) {
        switch (range) {
            case Week:
                return PriceRange.WEEK;
            case Month:
                return PriceRange.MONTH;
            case Year:
                return PriceRange.YEAR;
            default:
                return PriceRange.DAY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (history == null || history.prices == null || history.prices.size() < 2) return;
        List<Pair<Long, Float>> prices = history.prices;
        long start = prices.get(0).first;
        long span = Math.max(1L, prices.get(prices.size() - 1).first - start);
        float low = history.minPrice;
        float spread = history.maxPrice - low;
        if (spread <= 0f) spread = 1f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        path.reset();
        for (int i = 0; i < prices.size(); i++) {
            Pair<Long, Float> point = prices.get(i);
            float x = getPaddingLeft() + width * (point.first - start) / span;
            float y = getPaddingTop() + height * (1f - (point.second - low) / spread);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, linePaint);
    }
}
