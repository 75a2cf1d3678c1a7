package com.taltalor.app.service;

import android.content.Context;

import com.taltalor.app.App;

import java.util.Map;

import unnamed.RpcStatistic;

/**
 * Records how each RPC endpoint answers, so the RPC status screen can show which endpoints are
 * slow or failing. Calls made before the application is created are not recorded.
 */
public final class RpcMonitor {
    /** Weight of the newest latency in the running average, so one slow call does not dominate. */
    private static final double LATENCY_WEIGHT = 0.3;
    /** Longest error text kept, so a large error body cannot bloat the store. */
    private static final int MAX_ERROR_LENGTH = 200;

    private RpcMonitor() {
    }

    /**
     * Adds one call to the endpoint's statistics: a success updates the latency average and the
     * success count, a failure the error count and the last error.
     */
    public static synchronized void recordCall(String url, String chainName, long latencyMs, boolean success, String error) {
        if (url == null) {
            return;
        }
        Context context = App.instance;
        if (context == null) {
            return;
        }
        Map<String, RpcStatistic> stats = RpcStatisticsRepository.loadStatistics(context);
        RpcStatistic previous = stats.get(url);
        long latency = previous != null ? previous.latencyTrend : -1L;
        int rate = previous != null ? previous.rateTrend : 0;
        int errors = previous != null ? previous.errorTrend : 0;
        String lastError = previous != null ? previous.lastError : "";
        if (success) {
            latency = latency < 0 ? latencyMs : Math.round(latency * (1 - LATENCY_WEIGHT) + latencyMs * LATENCY_WEIGHT);
            rate++;
        } else {
            errors++;
            lastError = error == null ? "" : error.length() > MAX_ERROR_LENGTH ? error.substring(0, MAX_ERROR_LENGTH) : error;
        }
        stats.put(url, new RpcStatistic(chainName, url, latency, rate, errors, System.currentTimeMillis(), lastError));
        RpcStatisticsRepository.saveStatistics(context, stats);
    }
}
