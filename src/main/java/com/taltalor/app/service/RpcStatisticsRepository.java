package com.taltalor.app.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.GsonContext;
import unnamed.RpcStatistic;

/**
 * The RPC endpoint statistics kept on the device, one entry per endpoint URL, as JSON in the
 * private preferences {@code rpc_health} (written by {@link RpcMonitor}).
 */
public final class RpcStatisticsRepository {
    static final String PREFS = "rpc_health";
    static final String KEY = "stats";
    private static final GsonContext gson = new GsonContext();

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
            Map<String, RpcStatistic> stored = gson.fromJson(json, ServiceDefaults.STATS_TYPE);
            if (stored != null) {
                result.putAll(stored);
            }
        } catch (RuntimeException e) {
            result.clear();
        }
        return result;
    }

    static void saveStatistics(Context context, Map<String, RpcStatistic> stats) {
        prefs(context).edit().putString(KEY, gson.toJson(stats, ServiceDefaults.STATS_TYPE)).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
