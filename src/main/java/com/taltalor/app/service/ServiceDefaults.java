package com.taltalor.app.service;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import unnamed.RpcStatistic;

/**
 * Values the services share with the screens that read what they store.
 */
public final class ServiceDefaults {
    /** Shape of the RPC health store: statistics by endpoint URL. */
    public static final Type STATS_TYPE = new TypeToken<Map<String, RpcStatistic>>() {}.getType();

    private ServiceDefaults() {
    }
}
