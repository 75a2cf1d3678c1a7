/*
 * Turns a token descriptor into a price quote stamped with the construction timestamp, after
 * fetching two prices over HTTP.
 */
package unnamed;

import com.taltalor.app.multichain.MarketDataClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.function.Function;

/* Looks up a token's price and its ticker's price; null unless both are positive. */
public final class TokenPriceFetcher implements Function {
    public final long timestamp;

    public TokenPriceFetcher(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object obj) {
        // The address and the ticker are URL-encoded as UTF-8 before being appended to their
        // queries.
        long timestamp = this.timestamp;
        SolanaTokenInfo contractInfo2 = (SolanaTokenInfo) obj;
        try {
            double tokenPrice = MarketDataClient.parseJupiterPrice(MarketDataClient.fetch("https://lite-api.jup.ag/tokens/v2/search?query=" + URLEncoder.encode(contractInfo2.address, "UTF-8")), contractInfo2.address);
            double tickerPrice = MarketDataClient.parseYahooPrice(MarketDataClient.fetch("https://query1.finance.yahoo.com/v8/finance/chart/" + URLEncoder.encode(contractInfo2.tickerSymbol, "UTF-8") + "?interval=1m&range=1d"));
            // Either price being zero or negative yields null; for example, prices 1.5 and 0.0
            // give null. Any IOException or RuntimeException during fetching or parsing also
            // yields null.
            if (!(tokenPrice <= 0.0d) && !(tickerPrice <= 0.0d)) {
                return new PriceQuote(contractInfo2.address, contractInfo2.tickerSymbol, tokenPrice, tickerPrice, timestamp);
            }
        } catch (RuntimeException | IOException ignored) {
        }
        return null;
    }
}
