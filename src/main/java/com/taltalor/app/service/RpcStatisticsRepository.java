package com.taltalor.app.service;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.RpcStatistic;

/**
 * The RPC endpoint statistics kept on the device, one entry per endpoint URL, as a JSON list in
 * private preferences.
 */
public final class RpcStatisticsRepository {
    private static final String PREFS = "rpc_statistics";
    private static final String KEY = "entries";

    private RpcStatisticsRepository() {
    }

    /** The stored statistics by URL; an unreadable store counts as empty. */
    public static Map<String, RpcStatistic> loadStatistics(Context context) {
        Map<String, RpcStatistic> result = new LinkedHashMap<>();
        String json = prefs(context).getString(KEY, null);
        if (json == null) {
            return result;
        }
        try {
            JSONArray entries = new JSONArray(json);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                RpcStatistic stat = new RpcStatistic(entry.optLong("chainId"), entry.optString("url", ""),
                        entry.optLong("latencyTrend", -1L), entry.optInt("rateTrend"), entry.optInt("errorTrend"),
                        entry.optLong("lastTimestamp"), entry.optString("lastError", ""));
                result.put(stat.url, stat);
            }
        } catch (JSONException e) {
            result.clear();
        }
        return result;
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
