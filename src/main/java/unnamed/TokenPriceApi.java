/*
 * Fetches and merges USD token prices for Tron and Solana tokens. Addresses are deduplicated,
 * capped, comma-joined and URL-encoded into a price URL. fetchWithRetry gets the response body
 * with two attempts and a per-host backoff shared across threads through hostStates.
 * applyJsonPrices copies parsed JSON values into a FiatRateSource without overwriting positive
 * prices. The fill helpers copy missing prices from one source to another, and loadCachedRates
 * rebuilds FiatRates from saved "CHAIN:address" keys.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public abstract class TokenPriceApi {

    /**
     * After three failures, a host stays blocked until this long has passed since its most recent
     * failure.
     */
    public static final long BACKOFF_WINDOW_MS =
        TimeUnit.MINUTES.toMillis(10);

    /**
     * Maps each host, or the whole URL when it has no host, to its HostState; static, so all
     * callers and threads share the counts.
     */
    public static final ConcurrentHashMap hostStates = new ConcurrentHashMap();

    public static final HttpClient httpClient;

    // --- static init ---
    static {
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(8, TimeUnit.SECONDS);
        builder.writeTimeout(12, TimeUnit.SECONDS);
        httpClient = new HttpClient(builder);
    }

    // --- data mapping ---
    public static void applyJsonPrices(
            FiatRateSource target,
            JsonObject data,
            String address,
            NetworkType location) {
        // Reads data[address] as an object of key/value pairs, such as {"usd": 0.12}, and stores
        // each value under that member's own key; a missing or non-object entry leaves target
        // unchanged.
        if (!data.members.containsKey(address)) {
            return;
        }

        JsonValue details = data.getElement(address);
        if (!(details instanceof JsonObject)) {
            return;
        }

        Iterator iterator = data.getObject(address).members.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // A price already positive in target is kept and never overwritten.
            if (target.getPrice(location, (String) entry.getKey()) > 0.0) {
                continue;
            }
            try {
                // A value that asDouble cannot read throws a RuntimeException, which skips only
                // that member.
                target.putPrice(
                        location,
                        (String) entry.getKey(),
                        ((JsonValue) entry.getValue()).asDouble());
            } catch (RuntimeException e) {
                // Entries that cannot be read as a price are skipped.
            }
        }
    }

    // --- url building ---
    public static String buildPriceUrl(NetworkType location, ArrayList list) {
        // An empty list gives null, which fetchWithRetry treats as nothing to fetch.
        if (list.isEmpty()) {
            return null;
        }

        // TRON maps to "tron", and every other location maps to "solana".
        String network = location == NetworkType.TRON ? "tron" : "solana";
        String encodedAddresses = encodeAddressList(list);

        return ValueUtils.concatFive(
                "https://api.coingecko.com/api/v3/simple/token_price/",
                network,
                "?contract_addresses=",
                encodedAddresses,
                "&vs_currencies=usd");
    }

    public static String encodeAddressList(ArrayList<String> addresses) {
        try {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < addresses.size(); i++) {
                if (i > 0) {
                    builder.append(',');
                }
                builder.append((String) addresses.get(i));
            }

            // The comma-joined string is encoded as a whole, so the commas are sent as %2C: ["a",
            // "b"] gives "a%2Cb".
            return URLEncoder.encode(builder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    // --- http fetch ---
    public static String fetchWithRetry(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String host;
        try {
            // When the URI has no host or cannot be parsed, the whole URL becomes the backoff key.
            host = URI.create(url).getHost();
            if (host == null) {
                host = url;
            }
        } catch (RuntimeException e) {
            host = url;
        }

        // One HostState is created per key on first use; every read and write of its fields below
        // locks on it.
        final HostState state = (HostState) hostStates.computeIfAbsent(
                host,
                new IndexedFunction(11)
        );

        boolean blocked;
        synchronized (state) {
            // Blocked when there are three or more failures and the most recent is under ten
            // minutes old; the check runs only here, so a call that starts unblocked makes both of
            // its attempts.
            blocked = state.failureCount >= 3 &&
                    (System.currentTimeMillis() - state.lastFailureMillis) < BACKOFF_WINDOW_MS;
        }

        if (blocked) {
            return null;
        }

        // Each failed attempt adds one failure, so a call that fails completely adds two, and the
        // first attempt of a second such call makes three.
        for (int attempt = 0; attempt < 2; attempt++) {
            HttpRequest request = new RequestBuilder(9).url(url).build();

            String response = null;

            try (RawHttpResponse httpResponse = httpClient.newCall(request).execute()) {
                // A non-success status or a missing body counts as a failure just as an
                // IOException does; the response is closed by try-with-resources.
                if (httpResponse.isSuccessful() && httpResponse.body != null) {
                    response = httpResponse.body.string();
                }
            } catch (IOException ignored) {
                // A failed request counts as a failed attempt.
            }

            // Any success resets the host's count and time, which lifts a block at once.
            if (response != null) {
                synchronized (state) {
                    state.failureCount = 0;
                    state.lastFailureMillis = 0L;
                }
                return response;
            }

            synchronized (state) {
                state.failureCount++;
                state.lastFailureMillis = System.currentTimeMillis();
            }

            try {
                // Waits 350 ms after the first failure and 700 ms after the second, including
                // before the final null return; an interrupt restores the thread's flag and the
                // loop goes on.
                Thread.sleep((attempt + 1) * 350L);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        return null;
    }

    // --- batch price helpers ---
    public static boolean fillMissingPrice(
            FiatRateSource target,
            FiatRateSource source,
            NetworkType location) {

        // The native coin is looked up under location.symbol; its price is copied only when target
        // lacks a positive one and source has one, and true means it was copied.
        String address = location.symbol;

        if (target.getPrice(location, address) > 0.0) {
            return false;
        }

        double value = source.getPrice(location, address);
        if (value <= 0.0) {
            return false;
        }

        target.putNativePrice(location, value);
        return true;
    }

    public static boolean fillMissingPrices(
            FiatRateSource target,
            FiatRateSource source,
            NetworkType location,
            ArrayList<String> addresses) {

        boolean updated = false;

        for (String address : addresses) {
            if (target.getPrice(location, address) > 0.0) {
                continue;
            }

            double value = source.getPrice(location, address);
            // Written as a negation so that a NaN value is skipped too.
            if (!(value > 0.0)) {
                continue;
            }

            target.putPrice(location, address, value);
            updated = true;
        }

        return updated;
    }

    public static boolean hasMissingPrice(
            FiatRateSource source,
            NetworkType location,
            ArrayList<String> addresses) {

        // Returns true at the first non-positive price; an empty list gives false.
        for (String address : addresses) {
            if (source.getPrice(location, address) <= 0.0) {
                return true;
            }
        }

        return false;
    }

    public static ArrayList dedupeAddresses(List<String> addresses) {
        // LinkedHashSet keeps first-seen order while dropping duplicates after trimming, so " a"
        // and "a" count as one; null and blank entries are skipped, a null list gives an empty
        // result, and collection stops at 50 unique addresses.
        Set unique = new LinkedHashSet();

        if (addresses != null) {
            for (String address : addresses) {
                if (address != null && !address.trim().isEmpty()) {
                    unique.add(address.trim());

                    if (unique.size() >= 50) {
                        break;
                    }
                }
            }
        }

        return new ArrayList(unique);
    }

    /**
     * The prices saved by the last refresh, for showing at once before fresh ones arrive; empty
     * when nothing was saved.
     */
    public static FiatRates loadCachedRates(Context context) {
        FiatRates rates = new FiatRates();
        FiatRateSource saved = JsonTreeParser.fiatRates(context);
        for (Object entry : saved.prices.entrySet()) {
            Map.Entry price = (Map.Entry) entry;
            String key = (String) price.getKey();
            // Keys are split at the first colon, so "TRON:abc" gives chain TRON and address "abc";
            // a key with no colon, or with the colon first, is skipped, as is a value that is not
            // a Number.
            int split = key.indexOf(':');
            if (split <= 0 || !(price.getValue() instanceof Number)) {
                continue;
            }
            try {
                // valueOf throws IllegalArgumentException for a chain name that is not an enum
                // constant, and the catch skips that entry.
                NetworkType chain = NetworkType.valueOf(key.substring(0, split));
                rates.putPrice(chain, key.substring(split + 1), ((Number) price.getValue()).doubleValue());
            } catch (IllegalArgumentException e) {
                // a chain this build doesn't know is left out
            }
        }
        return rates;
    }
}
