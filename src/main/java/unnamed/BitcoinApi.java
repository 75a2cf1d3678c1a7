package unnamed;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain GETs against the Esplora servers, tried in the order BitcoinUtils.getEsploraUrls gives
 * (the configured server first), so one server being down does not stop a lookup.
 */
public final class BitcoinApi {
    private BitcoinApi() {
    }

    /**
     * The body of the first server that answers the path (for example "/address/bc1...") with a
     * success; null when none does.
     */
    public static String fetch(Context context, String path) {
        for (Object entry : BitcoinUtils.getEsploraUrls(context)) {
            String base = String.valueOf(entry);
            while (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            RequestBuilder builder = new RequestBuilder(9);
            builder.url(base + path);
            builder.header("Accept", "application/json");
            try (RawHttpResponse response = BitcoinUtils.httpClient.newCall(builder.build()).execute()) {
                ResponseBody body = response.body;
                if (response.isSuccessful() && body != null) {
                    return body.string();
                }
            } catch (Exception e) {
                TimberLog.tree.w("Esplora request to %s failed: %s", new Object[]{base, e.getMessage()});
            }
        }
        return null;
    }

    /**
     * The address's balance from its Esplora stats: confirmed sats first, then the mempool's net
     * change, which is negative while a spend of it is unconfirmed.
     */
    public static LongPair fetchBalance(Context context, String address) throws IOException {
        String body = fetch(context, "/address/" + address);
        if (body == null) {
            throw new IOException("No Bitcoin endpoint available");
        }
        // Replies over 1 MiB are not a balance and are rejected before parsing.
        if (body.length() > 1048576) {
            throw new IOException("Unexpected Esplora response size");
        }
        try {
            JSONObject json = new JSONObject(body);
            return new LongPair(netSats(json.optJSONObject("chain_stats")), netSats(json.optJSONObject("mempool_stats")));
        } catch (JSONException e) {
            throw new IOException("Could not parse the Esplora response", e);
        }
    }

    /** Funded minus spent; absent stats count as nothing received. */
    private static long netSats(JSONObject stats) {
        if (stats == null) {
            return 0L;
        }
        return stats.optLong("funded_txo_sum", 0L) - stats.optLong("spent_txo_sum", 0L);
    }
}
