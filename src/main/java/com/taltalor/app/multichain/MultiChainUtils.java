package com.taltalor.app.multichain;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import unnamed.SolanaTokenInfo;
import unnamed.PriceQuote;
import unnamed.TaskRunner;

/**
 * Helpers of the multichain wallet screen: its token list type, stock quotes and prices as shown.
 */
public final class MultiChainUtils {
    public static final Type TOKEN_LIST_TYPE = new TypeToken<List<SolanaTokenInfo>>() {}.getType();
    /** The task kind of TaskRunner that loads stock quotes, cache first. */
    private static final int LOAD_STOCK_QUOTES = 21;

    private MultiChainUtils() {
    }

    /** Quotes by name, from the cache while it is fresh, else fetched again; blocks, so call it off the main thread. */
    @SuppressWarnings("unchecked")
    public static Map<String, PriceQuote> loadQuotes(Context context, List<SolanaTokenInfo> tokens) throws Exception {
        return (Map<String, PriceQuote>) new TaskRunner(LOAD_STOCK_QUOTES, context, tokens).call();
    }

    /**
     * A dollar price: two decimals from one dollar up, otherwise three significant digits so small
     * prices don't show as zero. For example 1234.5 gives "$1234.50", 0.000123456 gives
     * "$0.000123".
     */
    public static String formatPrice(double price) {
        BigDecimal value = BigDecimal.valueOf(price);
        if (price >= 1.0) {
            return "$" + value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        BigDecimal rounded = value.round(new MathContext(3, RoundingMode.HALF_UP));
        return "$" + rounded.stripTrailingZeros().toPlainString();
    }
}
