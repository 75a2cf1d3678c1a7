/*
 * Picks the swappers allowed for a pair of assets out of a JSON metadata array. An entry is kept
 * when its id or title, lowercased and stripped to letters and digits, contains an alias from a
 * fixed list, and the Solana list is used whenever either asset is Solana. Each kept entry gets
 * its minimum and maximum input turned into integer strings in the input asset's smallest unit.
 * When nothing matches, a fixed list of fallback ids with empty limits is used instead, and the
 * result is deduplicated on the normalized id.
 */
package com.taltalor.app.swap.rango;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RangoSwapperPolicy {

    /**
     * Aliases are written in normalized form because matches compares them against normalized
     * text, so an alias with capitals, spaces or punctuation could never match.
     */
    private static final List<String> EVM_ALIASES = Arrays.asList("xoswap", "teleswap");
    private static final List<String> SOLANA_ALIASES = Arrays.asList("nearintents", "xoswap");
    /**
     * Several spellings normalize to the same id, so after dedupe the EVM fallback yields only "XO
     * Swap" and "TeleSwap", and the Solana fallback yields only "NEAR Intents" and "XO Swap".
     */
    private static final List<String> EVM_FALLBACK_IDS = Arrays.asList("XO Swap", "XOSwap", "Xoswap", "TeleSwap", "Teleswap");
    private static final List<String> SOLANA_FALLBACK_IDS = Arrays.asList("NEAR Intents", "NearIntents", "Near Intents", "XO Swap", "XOSwap", "Xoswap");

    /**
     * Limits are raw integer strings in the input asset's smallest unit, and an empty string means
     * the limit is unknown.
     */
    public static final class RangoSwapper {
        public final String id;
        public final String title;
        public final String logo;
        public final String minInputAmountRaw;
        public final String maxInputAmountRaw;

        public RangoSwapper(String id, String title, String logo, String minInputAmountRaw, String maxInputAmountRaw) {
            this.id = id;
            this.title = title;
            this.logo = logo;
            this.minInputAmountRaw = minInputAmountRaw == null ? "" : minInputAmountRaw;
            this.maxInputAmountRaw = maxInputAmountRaw == null ? "" : maxInputAmountRaw;
        }
    }

    private RangoSwapperPolicy() {
    }

    /**
     * Both assets must be non-null, because their chain family and the input decimals are read
     * unconditionally; a null metadata array goes straight to the fallback list.
     */
    public static List<RangoSwapper> resolve(JSONArray metadataSwappers, RangoAsset inAsset, RangoAsset outAsset) {
        List<String> aliases = aliases(inAsset, outAsset);
        List<RangoSwapper> resolved = new ArrayList<>();
        if (metadataSwappers != null) {
            for (int i = 0; i < metadataSwappers.length(); i++) {
                JSONObject swapper = metadataSwappers.optJSONObject(i);
                if (swapper == null) continue;
                // The id comes from the first present key among id, swapperId and name, and the
                // title falls back to name.
                String id = swapper.optString("id", swapper.optString("swapperId", swapper.optString("name", "")));
                String title = swapper.optString("title", swapper.optString("name", ""));
                if (matches(id, title, aliases)) {
                    resolved.add(new RangoSwapper(id, title.isEmpty() ? id : title, swapper.optString("logo", ""),
                            limit(swapper, inAsset.decimals, "minInputAmount", "minFromAmount", "minAmount"),
                            limit(swapper, inAsset.decimals, "maxInputAmount", "maxFromAmount", "maxAmount")));
                }
            }
        }
        if (resolved.isEmpty()) {
            for (String id : fallbackIds(inAsset, outAsset)) {
                resolved.add(new RangoSwapper(id, id, "", "", ""));
            }
        }
        return dedupe(resolved);
    }

    /**
     * Null counts as empty, so two nulls are the same provider, and "XO Swap" and "xoswap" are the
     * same provider too.
     */
    public static boolean sameProvider(String first, String second) {
        return normalize(first == null ? "" : first).equals(normalize(second == null ? "" : second));
    }

    public static boolean isApproved(String resultId, RangoAsset inAsset, RangoAsset outAsset) {
        return matches(resultId, "", aliases(inAsset, outAsset));
    }

    /**
     * This is a substring test on the joined text, and normalize strips the separating space, so
     * id "xo" with title "swap" matches "xoswap", and so does an id like "xoswapv2".
     */
    public static boolean matches(String id, String title, List<String> aliases) {
        String combined = normalize((id == null ? "" : id) + " " + (title == null ? "" : title));
        for (String alias : aliases) {
            if (combined.contains(alias)) return true;
        }
        return false;
    }

    private static List<String> aliases(RangoAsset inAsset, RangoAsset outAsset) {
        return inAsset.isSolana() || outAsset.isSolana() ? SOLANA_ALIASES : EVM_ALIASES;
    }

    private static List<String> fallbackIds(RangoAsset inAsset, RangoAsset outAsset) {
        return inAsset.isSolana() || outAsset.isSolana() ? SOLANA_FALLBACK_IDS : EVM_FALLBACK_IDS;
    }

    private static String normalize(String value) {
        return value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /**
     * Looks in order through the given keys at the top level, then the same keys inside a nested
     * limits object, then that object's generic min or max, picked by whether the first key starts
     * with min or max; a value that fails to convert counts as absent.
     */
    private static String limit(JSONObject swapper, int inputDecimals, String... keys) {
        for (String key : keys) {
            String value = rawValue(swapper, key, inputDecimals);
            if (!value.isEmpty()) return value;
        }
        JSONObject limits = swapper.optJSONObject("limits");
        if (limits != null) {
            for (String key : keys) {
                String value = rawValue(limits, key, inputDecimals);
                if (!value.isEmpty()) return value;
            }
            String min = rawValue(limits, "min", inputDecimals);
            String max = rawValue(limits, "max", inputDecimals);
            if (keys.length > 0 && keys[0].toLowerCase(Locale.ROOT).startsWith("min")) return min;
            if (keys.length > 0 && keys[0].toLowerCase(Locale.ROOT).startsWith("max")) return max;
        }
        return "";
    }

    /**
     * A value made only of digits is taken as already in smallest units, so "100" stays "100".
     * Anything else is treated as a decimal and scaled by the input decimals, so "1.5" with 6
     * decimals gives "1500000", while "1.5" with 0 decimals is not exact and yields an empty
     * string.
     */
    private static String rawValue(JSONObject source, String key, int inputDecimals) {
        if (source == null || !source.has(key) || source.isNull(key)) return "";
        String raw = source.optString(key, "").trim();
        if (raw.isEmpty()) return "";
        try {
            if (raw.matches("[0-9]+")) return new BigInteger(raw).toString();
            return new BigDecimal(raw).movePointRight(Math.max(0, inputDecimals)).toBigIntegerExact().toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The first swapper with each normalized id wins, and input order is kept.
     */
    private static List<RangoSwapper> dedupe(List<RangoSwapper> swappers) {
        LinkedHashMap<String, RangoSwapper> unique = new LinkedHashMap<>();
        for (RangoSwapper swapper : swappers) {
            unique.putIfAbsent(normalize(swapper.id), swapper);
        }
        return new ArrayList<>(unique.values());
    }
}
