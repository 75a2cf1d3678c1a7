package unnamed;

import java.util.HashMap;
import java.util.Locale;

/**
 * USD prices by chain and token key (a symbol such as "BTC" or a contract address); keys are
 * compared without case. A missing price reads as 0.
 */
public final class FiatRates {
    public final HashMap<String, Double> prices = new HashMap<>();

    private static String key(NetworkType chain, String token) {
        return chain.name() + ":" + token.toLowerCase(Locale.ROOT);
    }

    public double priceFor(NetworkType chain, String token) {
        Double price = prices.get(key(chain, token));
        return price == null ? 0D : price;
    }

    public void putPrice(NetworkType chain, String token, double price) {
        prices.put(key(chain, token), price);
    }
}
