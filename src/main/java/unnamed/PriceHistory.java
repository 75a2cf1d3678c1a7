/*
 * Parses a JSON object's "prices" array of [timestamp, price] pairs into a sorted series with one
 * point per timestamp, plus its lowest and highest price. Values are filled in only through
 * parsePrices, which returns null instead of throwing when the input is malformed or leaves no
 * usable points.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PriceHistory {
    public static long updatedAt;
    public float maxPrice;
    public float minPrice;
    public ArrayList<Pair<Long, Float>> prices;

    public static PriceHistory parsePrices(String json) {
        try {
            ArrayList<Pair<Long, Float>> dataPoints = new ArrayList<>();
            JSONArray pricesArray = new JSONObject(json).getJSONArray("prices");
            for (int i = 0; i < pricesArray.length(); i++) {
                JSONArray point = pricesArray.getJSONArray(i);
                long timestamp = point.getLong(0);
                float price = (float) point.getDouble(1);
                // Drops points with a timestamp of zero or less, or with a price that is NaN,
                // infinite or not above zero; for example [0, 5.0] and [1000, -1] are both
                // skipped.
                if (timestamp > 0 && Float.isFinite(price) && price > 0.0f) {
                    dataPoints.add(Pair.create(Long.valueOf(timestamp), Float.valueOf(price)));
                }
            }
            // Sorts by the key LongKeyFunction(5) extracts; duplicates are removed below only when
            // they end up adjacent.
            Collections.sort(dataPoints, Comparator.comparingLong(new LongKeyFunction(5)));
            // Keeps only the first point for each timestamp
            ArrayList<Pair<Long, Float>> filtered = new ArrayList<>();
            // Only positive timestamps survive the filter, so Long.MIN_VALUE never matches and the
            // first point is always kept.
            long lastTimestamp = Long.MIN_VALUE;
            for (Pair point2 : dataPoints) {
                if (((Long) point2.first).longValue() != lastTimestamp) {
                    filtered.add(point2);
                    lastTimestamp = ((Long) point2.first).longValue();
                }
            }
            // An empty array, or one whose points are all filtered out, gives null rather than an
            // empty history.
            if (filtered.isEmpty()) {
                return null;
            }
            float minPrice = Float.MAX_VALUE;
            // Float.MIN_VALUE is the smallest positive float, not the most negative; it works as a
            // starting maximum here because every kept price is above zero.
            float maxPrice = Float.MIN_VALUE;
            for (Pair point3 : filtered) {
                minPrice = Math.min(minPrice, ((Float) point3.second).floatValue());
                maxPrice = Math.max(maxPrice, ((Float) point3.second).floatValue());
            }
            PriceHistory priceHistory = new PriceHistory();
            priceHistory.minPrice = 0.0f;
            priceHistory.maxPrice = 0.0f;
            priceHistory.prices = new ArrayList();
            priceHistory.prices = filtered;
            priceHistory.minPrice = minPrice;
            priceHistory.maxPrice = maxPrice;
            return priceHistory;
        } catch (Exception e) {
            TimberLog.logException(e);
            return null;
        }
    }
}
