package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * US dollar prices of the non-EVM accounts' coins and tokens, keyed "NETWORK:address" (a coin
 * under its symbol). The map is what the price book in the preferences holds, so a saved book
 * loads straight into it. Token addresses keep their case: Solana and TRON addresses are
 * case-sensitive.
 */
public final class FiatRateSource {
    public final HashMap prices = new HashMap();
    /** Set when prices were filled in from the saved book rather than fetched. */
    public boolean dirty;

    public static String key(NetworkType location, String address) {
        return location.name() + ":" + (address == null ? "" : address.trim());
    }

    /** The price, or 0 when none is known. */
    public final double getPrice(NetworkType location, String address) {
        Object price = prices.get(key(location, address));
        return price instanceof Number ? ((Number) price).doubleValue() : 0.0d;
    }

    public final void putPrice(NetworkType location, String address, double price) {
        prices.put(key(location, address), Double.valueOf(price));
    }

    /** The price of the network's own coin, kept under its symbol. */
    public final void putNativePrice(NetworkType location, double price) {
        putPrice(location, location.symbol, price);
    }

    public final void put(NetworkType location, double price) {
        putNativePrice(location, price);
    }

    /**
     * The dollar price of one coin in a simple-price answer, e.g. {"tron": {"usd": 0.12}}; 0 when
     * it is missing.
     */
    public static double parsePrice(JsonObject payload, String coinId) {
        if (!payload.members.containsKey(coinId) || !(payload.getElement(coinId) instanceof JsonObject)) {
            return 0.0d;
        }
        JsonObject coin = payload.getObject(coinId);
        return coin.members.containsKey("usd") ? coin.getElement("usd").asDouble() : 0.0d;
    }

    /**
     * Takes the token prices of a token-price answer ({"address": {"usd": 1.0}, ...}) for the
     * tokens that have none yet. A missing or unreadable answer changes nothing.
     */
    public static void applyPrices(FiatRateSource rates, String payload, NetworkType location) {
        if (payload == null || payload.trim().isEmpty()) {
            return;
        }
        try {
            JsonObject answer = JsonTreeParser.parse(payload).asJsonObject();
            for (Object item : answer.members.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String address = (String) entry.getKey();
                if (rates.getPrice(location, address) > 0.0d) {
                    continue;
                }
                double price = parsePrice(answer, address);
                if (price > 0.0d) {
                    rates.putPrice(location, address, price);
                }
            }
        } catch (RuntimeException e) {
            // An answer that is not the expected JSON leaves the prices as they were.
        }
    }
}
