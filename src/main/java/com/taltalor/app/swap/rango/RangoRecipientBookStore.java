/*
 * Keeps a short list of recipients in preferences, stored as one JSON array string per wallet and
 * address family. save loads the list, drops any entry with the same address (ignoring case), puts
 * the new entry at the front and trims the list to MAX_ENTRIES. The list is therefore newest first
 * with unique addresses. remove rewrites the list without the given address. load and deserialize
 * turn missing or malformed JSON into whatever entries parsed.
 */
package com.taltalor.app.swap.rango;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.GasCostFormatter;

/**
 * Device-local recipient book for Rango swaps, kept per wallet and per address family.
 */
public final class RangoRecipientBookStore {
    private static final String PREFIX = "rango_recipient_book_";
    /**
     * When save overflows this limit, entries at the tail are dropped; those are the least
     * recently saved.
     */
    private static final int MAX_ENTRIES = 30;

    public static final class Entry {
        public final String label;
        public final String address;
        /**
         * addedAt is System.currentTimeMillis at the time of saving, or 0 when the stored JSON
         * lacks it. family is not written to JSON; it comes from the key being read.
         */
        public final RangoRouteCapability.Family family; public final long addedAt;

        public Entry(String label, String address, RangoRouteCapability.Family family, long addedAt) {
            this.label = label; this.address = address; this.family = family; this.addedAt = addedAt;
        }

        public String displayLabel() {
            // An empty label shows the address instead; save and deserialize trim labels, so a
            // label of only spaces also falls back to the address.
            return label.isEmpty() ? address : label;
        }
    }

    private RangoRecipientBookStore() { }

    public static List<Entry> load(Context context, String walletAddress,
                                   RangoRouteCapability.Family family) {
        List<Entry> result = new ArrayList<>();
        // Missing arguments give an empty mutable list rather than null.
        if (context == null || walletAddress == null || family == null) return result;
        return deserialize(GasCostFormatter.preferences(context).getString(key(walletAddress, family), "[]"), family);
    }

    public static boolean save(Context context, String walletAddress,
                               RangoRouteCapability.Family family,
                               String label, String address) {
        String cleanAddress = address == null ? "" : address.trim();
        if (context == null || walletAddress == null || family == null || cleanAddress.isEmpty()) {
            return false;
        }
        List<Entry> existing = load(context, walletAddress, family);
        // Removing before inserting means that saving a known address again moves it to the front
        // with the new label instead of duplicating it.
        existing.removeIf(entry -> entry.address.equalsIgnoreCase(cleanAddress));
        existing.add(0, new Entry(label == null ? "" : label.trim(), cleanAddress,
                family, System.currentTimeMillis()));
        while (existing.size() > MAX_ENTRIES) existing.remove(existing.size() - 1);
        GasCostFormatter.preferences(context).edit()
                .putString(key(walletAddress, family), serialize(existing)).apply();
        return true;
    }

    public static void remove(Context context, String walletAddress,
                              RangoRouteCapability.Family family, String address) {
        List<Entry> existing = load(context, walletAddress, family);
        // Uses the same trimming and case rule as save. With a null address nothing matches,
        // because deserialize keeps only non-empty addresses.
        existing.removeIf(entry -> entry.address.equalsIgnoreCase(address == null ? "" : address.trim()));
        GasCostFormatter.preferences(context).edit()
                .putString(key(walletAddress, family), serialize(existing)).apply();
    }

    /** True when the entry is for this (already trimmed) address; addresses ignore case. */
    public static boolean matchesKeyword(String address, Entry entry) {
        return entry.address.equalsIgnoreCase(address);
    }

    /** As matchesKeyword, for an address as typed: null is no address, spaces around are dropped. */
    public static boolean matchesRecipient(String address, Entry entry) {
        return entry.address.equalsIgnoreCase(address == null ? "" : address.trim());
    }

    private static String key(String walletAddress, RangoRouteCapability.Family family) {
        // The wallet address is lower-cased, so one wallet written in different cases shares one
        // list; for example, wallet "0xAB" with EVM gives rango_recipient_book_0xab_EVM.
        return PREFIX + walletAddress.toLowerCase(Locale.ROOT) + "_" + family.name();
    }

    public static String serialize(List<Entry> entries) {
        JSONArray array = new JSONArray();
        for (Entry entry : entries) {
            JSONObject item = new JSONObject();
            try {
                item.put("label", entry.label);
                item.put("address", entry.address);
                item.put("addedAt", entry.addedAt);
                // An entry that JSONObject.put rejects is skipped instead of aborting the whole
                // list.
                array.put(item);
            } catch (Exception ignored) { }
        }
        return array.toString();
    }

    public static List<Entry> deserialize(String json, RangoRouteCapability.Family family) {
        List<Entry> result = new ArrayList<>();
        try {
            // Unparsable JSON gives an empty list; items that are not objects, or whose address is
            // blank after trimming, are skipped.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                String address = item.optString("address", "").trim();
                if (!address.isEmpty()) {
                    result.add(new Entry(item.optString("label", "").trim(), address,
                            family, item.optLong("addedAt", 0)));
                }
            }
        } catch (Exception ignored) { }
        return result;
    }
}
