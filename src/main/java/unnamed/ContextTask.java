/*
 * Builds a FiatRates table of USD prices when call() runs. It makes one request for the three
 * native coins, then at most one request per chain for that chain's token addresses. Each reply
 * body is parsed leniently, so a null or unparseable body adds no prices instead of throwing.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Background work that needs only the application context. Kind 12 fetches current USD prices
 * from CoinGecko: Bitcoin, TRX and SOL, and the TRON and Solana tokens whose contract addresses
 * are given. A price that cannot be fetched is left out (read as 0).
 */
public final class ContextTask implements Callable<Object> {
    public static final String NATIVE_PRICE_URL =
            "https://api.coingecko.com/api/v3/simple/price?ids=bitcoin,tron,solana&vs_currencies=usd";

    public final Context context;
    public final List tronTokens;
    public final List solanaTokens;
    public final int kind;

    public ContextTask(Context context, List tronTokens, List solanaTokens, int kind) {
        this.context = context;
        this.tronTokens = tronTokens;
        this.solanaTokens = solanaTokens;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Native coin prices go in first under their symbols, then token prices under their
        // contract addresses.
        FiatRates rates = new FiatRates();
        // read turns a null or malformed body into an empty object, so each optJSONObject below
        // returns null and putUsd skips that coin.
        JSONObject natives = read(TokenPriceApi.fetchWithRetry(NATIVE_PRICE_URL));
        putUsd(rates, NetworkType.BITCOIN, "BTC", natives.optJSONObject("bitcoin"));
        putUsd(rates, NetworkType.TRON, "TRX", natives.optJSONObject("tron"));
        putUsd(rates, NetworkType.SOLANA, "SOL", natives.optJSONObject("solana"));
        putTokens(rates, NetworkType.TRON, tronTokens);
        putTokens(rates, NetworkType.SOLANA, solanaTokens);
        return rates;
    }

    /**
     * The chain is used both to build the request URL and as the key for storing each returned
     * price.
     */
    private static void putTokens(FiatRates rates, NetworkType chain, List addresses) {
        // No request is made for a null or empty address list.
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        JSONObject prices = read(TokenPriceApi.fetchWithRetry(TokenPriceApi.buildPriceUrl(chain, new ArrayList(addresses))));
        // Only addresses present in the reply are stored, keyed as the reply spells them, so an
        // address the reply omits gets no entry.
        for (Iterator<String> keys = prices.keys(); keys.hasNext(); ) {
            String address = keys.next();
            putUsd(rates, chain, address, prices.optJSONObject(address));
        }
    }

    private static void putUsd(FiatRates rates, NetworkType chain, String token, JSONObject entry) {
        // An entry without a "usd" field is skipped; a "usd" value that is not numeric, such as
        // "abc", is stored as 0.
        if (entry != null && entry.has("usd")) {
            rates.putPrice(chain, token, entry.optDouble("usd", 0d));
        }
    }

    /**
     * A null body and a body that is not a JSON object both become an empty object, so callers
     * never deal with null or a parse error.
     */
    private static JSONObject read(String body) {
        if (body == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
