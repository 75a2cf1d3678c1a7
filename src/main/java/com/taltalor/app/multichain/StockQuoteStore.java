package com.taltalor.app.multichain;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.GsonContext;
import unnamed.StoredQuote;

/**
 * How the stock quote cache is kept: a JSON map from quote name to stored quote, and how long a
 * quote stays fresh before all are fetched again.
 */
public final class StockQuoteStore {
    public static final Type quoteMapType = new TypeToken<Map<String, StoredQuote>>() {}.getType();
    public static final GsonContext gson = new GsonContext();
    /** Stock prices move during trading hours, so a quote older than five minutes is refetched. */
    public static final long maxQuoteAgeMillis = TimeUnit.MINUTES.toMillis(5);

    private StockQuoteStore() {
    }
}
