/*
 * Keeps up to 100 Rango cross-chain orders as one JSON list in private SharedPreferences, most
 * recently updated first. Each save reads the whole list, merges or appends, re-sorts, trims and
 * writes it back. Reads parse the stored JSON into a fresh list, and every method is synchronized
 * on the instance.
 */
package com.taltalor.app.swap.rango;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import unnamed.GsonContext;

/** Bounded local store. */
public final class RangoOrderStore {

    private static final String PREFS = "rango_cross_chain_orders";
    private static final String ORDERS = "orders";
    private static final int MAX_ORDERS = 100;

    private final SharedPreferences preferences;
    private final GsonContext gson = new GsonContext();
    private final Type listType = new TypeToken<List<RangoCrossChainOrder>>() {}.getType();

    @Inject
    public RangoOrderStore(@ApplicationContext Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Orders with no id are dropped silently. A matching id gets a fresh updatedAt before
     * RangoOrderMergePolicy.merge combines the stored and incoming copies; a new order keeps its
     * own updatedAt.
     */
    public synchronized void save(RangoCrossChainOrder order) {
        if (order == null || TextUtils.isEmpty(order.id)) return;
        List<RangoCrossChainOrder> current = getAll();
        boolean updated = false;
        for (int index = 0; index < current.size(); index++) {
            if (order.id.equals(current.get(index).id)) {
                order.updatedAt = System.currentTimeMillis();
                current.set(index, RangoOrderMergePolicy.merge(current.get(index), order));
                updated = true;
                break;
            }
        }
        if (!updated) current.add(order);
        // With updatedAt sorted descending, the trim to 100 drops the least recently updated
        // orders, such as the oldest entry after a 101st order is appended.
        current.sort(Comparator.comparingLong((RangoCrossChainOrder item) -> item.updatedAt).reversed());
        if (current.size() > MAX_ORDERS) current = new ArrayList<>(current.subList(0, MAX_ORDERS));
        preferences.edit().putString(ORDERS, gson.toJson(current, listType)).apply();
    }

    /**
     * Returns a new mutable list on each call, empty when nothing is stored; unreadable JSON
     * removes the stored key, so later reads start empty.
     */
    public synchronized List<RangoCrossChainOrder> getAll() {
        String stored = preferences.getString(ORDERS, null);
        if (TextUtils.isEmpty(stored)) return new ArrayList<>();
        try {
            List<RangoCrossChainOrder> loaded = gson.fromJson(stored, listType);
            return loaded == null ? new ArrayList<>() : new ArrayList<>(loaded);
        } catch (RuntimeException ignored) {
            preferences.edit().remove(ORDERS).apply();
            return new ArrayList<>();
        }
    }

    /**
     * Returns the first order in stored order, so the most recently updated, whose full id or
     * short id matches; null for an empty reference or no match.
     */
    public synchronized RangoCrossChainOrder get(String reference) {
        if (TextUtils.isEmpty(reference)) return null;
        for (RangoCrossChainOrder order : getAll()) {
            if (reference.equals(order.id) || reference.equals(order.shortId)) return order;
        }
        return null;
    }

}
