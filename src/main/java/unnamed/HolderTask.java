package unnamed;

import com.taltalor.app.entity.tokendata.TokenTicker;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Asks the price service for the chains' own coin prices and puts them in the holder's tickers
 * by chain id; gives how many chains got a price. Kind 0 asks for every chain, kind 1 only for
 * chains that have no price yet in this refresh.
 */
public final class HolderTask implements Callable {
    public final LocaleHolder holder;
    public final int kind;

    public HolderTask(LocaleHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        LocaleHolder owner = this.holder;
        // Several chains share one coin (ETH on the rollups), so each coin is asked for once.
        LinkedHashSet<String> coinIds = new LinkedHashSet<>();
        for (Map.Entry<Long, String> entry : LocaleHolder.nativeCoinIds.entrySet()) {
            if (kind == 0 || !owner.tickers.containsKey(entry.getKey())) {
                coinIds.add(entry.getValue());
            }
        }
        if (coinIds.isEmpty()) {
            return Integer.valueOf(0);
        }
        String code = LocaleHolder.currencyCode.toLowerCase();
        String url = "https://api.coingecko.com/api/v3/simple/price?ids=" + String.join(",", coinIds)
                + "&vs_currencies=" + code + "&include_24hr_change=true";
        RequestBuilder builder = new RequestBuilder(9);
        builder.url(url);
        builder.get();
        int added = 0;
        try (RawHttpResponse response = owner.httpClient.newCall(builder.build()).execute()) {
            if (response.code / 100 == 2 && response.body != null) {
                JSONObject prices = new JSONObject(response.body.string());
                for (Map.Entry<Long, String> entry : LocaleHolder.nativeCoinIds.entrySet()) {
                    JSONObject coin = prices.optJSONObject(entry.getValue());
                    if (coin != null && coinIds.contains(entry.getValue())) {
                        TokenTicker ticker = owner.parseTicker(coin);
                        owner.tickers.put(entry.getKey(), ticker);
                        added++;
                    }
                }
            }
        } catch (Exception e) {
            TimberLog.logException(e);
        }
        return Integer.valueOf(added);
    }
}
