/*
 * Keeps up to 100 cross-chain orders as one JSON list in private SharedPreferences, most recently
 * updated first. Each read parses the whole list into a new ArrayList. save reads the list, merges
 * or appends the order, sorts, trims and writes it back. The public methods are synchronized on
 * the store instance.
 */
package com.taltalor.app.swap.lifi;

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

public final class LifiOrderStore
{
    private static final String PREFS = "lifi_cross_chain_orders";
    private static final String ORDERS = "orders";
    private static final int MAX_ORDERS = 100;

    private final SharedPreferences preferences;
    private final GsonContext gson = new GsonContext();
    private final Type listType = new TypeToken<List<LifiCrossChainOrder>>()
    {
    }.getType();

    @Inject
    public LifiOrderStore(@ApplicationContext Context context)
    {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized List<LifiCrossChainOrder> getAll()
    {
        String json = preferences.getString(ORDERS, null);
        // A missing or empty stored value gives an empty mutable list.
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        try
        {
            List<LifiCrossChainOrder> result = (List<LifiCrossChainOrder>) gson.fromJson(json, listType);
            // A copy is returned, so callers may change it freely.
            return result == null ? new ArrayList<>() : new ArrayList<>(result);
        }
        catch (RuntimeException ignored)
        {
            // Stored data that can no longer be read is discarded.
            preferences.edit().remove(ORDERS).apply();
            return new ArrayList<>();
        }
    }

    public synchronized LifiCrossChainOrder get(String orderId)
    {
        if (TextUtils.isEmpty(orderId)) return null;
        // Matches either the full id or the short id and returns the first hit in stored order,
        // which is newest update first.
        return getAll().stream()
                .filter(order -> orderId.equals(order.id) || orderId.equals(order.shortId))
                .findFirst()
                .orElse(null);
    }

    public synchronized void save(LifiCrossChainOrder order)
    {
        if (order == null || TextUtils.isEmpty(order.id)) return;

        List<LifiCrossChainOrder> orders = getAll();
        boolean updated = false;
        for (int i = 0; i < orders.size(); i++)
        {
            if (order.id.equals(orders.get(i).id))
            {
                // Only an update to an existing order gets a new updatedAt, and the merge keeps it
                // because the incoming object is returned. A newly added order keeps whatever
                // updatedAt it already carries.
                order.updatedAt = System.currentTimeMillis();
                orders.set(i, LifiOrderMergePolicy.merge(orders.get(i), order));
                updated = true;
                break;
            }
        }
        if (!updated) orders.add(order);

        // Sorting by updatedAt, newest first, before trimming keeps the 100 most recently updated
        // orders; a 101st entry with the oldest timestamp is dropped.
        orders.sort(Comparator.comparingLong(LifiOrderStore::getUpdatedAt).reversed());
        if (orders.size() > MAX_ORDERS)
        {
            orders = new ArrayList<>(orders.subList(0, MAX_ORDERS));
        }

        // apply writes the preferences in the background instead of blocking the caller.
        preferences.edit().putString(ORDERS, gson.toJson(orders, listType)).apply();
    }

    private static long getUpdatedAt(LifiCrossChainOrder order)
    {
        return order.updatedAt;
    }
}
