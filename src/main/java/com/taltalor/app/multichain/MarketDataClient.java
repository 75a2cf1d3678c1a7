package com.taltalor.app.multichain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.ClientBuilder;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.RawHttpResponse;
import unnamed.RequestBuilder;
import unnamed.ResponseBody;

/**
 * Reads market prices: a token's USD price from the Jupiter token search and a share's last price
 * from a Yahoo chart. A price that can't be read is 0, which callers treat as none.
 */
public final class MarketDataClient {
    private static final HttpClient httpClient;

    static {
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        httpClient = new HttpClient(builder);
    }

    private MarketDataClient() {
    }

    /** The response body of a GET; a failed request throws. */
    public static String fetch(String url) throws IOException {
        RequestBuilder builder = new RequestBuilder(9);
        builder.url(url);
        builder.header("Accept", "application/json");
        HttpRequest request = builder.build();
        RawHttpResponse response = httpClient.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code + " for " + url);
            }
            ResponseBody body = response.body;
            return body == null ? "" : body.string();
        } finally {
            response.close();
        }
    }

    /** The search answers a list of tokens; only the entry for this mint counts. */
    public static double parseJupiterPrice(String json, String address) {
        try {
            JSONArray tokens = new JSONArray(json);
            for (int i = 0; i < tokens.length(); i++) {
                JSONObject token = tokens.getJSONObject(i);
                if (address.equals(token.optString("id"))) {
                    return token.optDouble("usdPrice", 0.0);
                }
            }
        } catch (JSONException e) {
            // an unreadable answer is no price
        }
        return 0.0;
    }

    /** The chart's meta block carries the share's latest regular-market price. */
    public static double parseYahooPrice(String json) {
        try {
            JSONObject result = new JSONObject(json).getJSONObject("chart").getJSONArray("result").getJSONObject(0);
            return result.getJSONObject("meta").optDouble("regularMarketPrice", 0.0);
        } catch (JSONException e) {
            return 0.0;
        }
    }
}
