package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A coin's 24-hour market figures for the market panel: high, low, volume and market cap in USD.
 * available is false when the price service gave none of them.
 */
public final class MarketData {
    private static final int TIMEOUT_MS = 15000;

    public final double high24h;
    public final double low24h;
    public final double volume;
    public final double marketCap;
    public final boolean available;

    public MarketData(double high24h, double low24h, double volume, double marketCap, boolean available) {
        this.high24h = high24h;
        this.low24h = low24h;
        this.volume = volume;
        this.marketCap = marketCap;
        this.available = available;
    }

    /**
     * The body of a GET request, or null for any failure (no connection, a status other than
     * 2xx), so the caller can try its fallback.
     */
    public static String fetchJson(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            if (connection.getResponseCode() / 100 != 2) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * A number from the object; in CoinGecko's market data most figures are objects keyed by
     * currency, so {"usd": 1.5} gives 1.5. Anything missing or unreadable gives 0.
     */
    public static double getDouble(JsonObject object, String key) {
        try {
            if (object == null || !object.members.containsKey(key)) return 0.0d;
            JsonValue value = object.getElement(key);
            if (value instanceof JsonObject) {
                JsonObject byCurrency = (JsonObject) value;
                return byCurrency.members.containsKey("usd") ? byCurrency.getElement("usd").asDouble() : 0.0d;
            }
            return value.asDouble();
        } catch (RuntimeException e) {
            return 0.0d;
        }
    }
}
