/*
 * Fetches recommended Bitcoin fee rates by querying each configured Esplora base URL in turn at
 * /v1/fees/recommended, returning the first response that yields a usable fee. One static client
 * with a 6-second connect and 8-second read timeout serves every call. Missing fees are filled in,
 * ordered so hour ≤ half hour ≤ fastest, and clamped to 1..500; if every server fails, the fixed
 * rates 2, 6 and 15 come back with fromServer false.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class FeeRatesProvider {
    public static final HttpClient httpClient;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(6L, timeUnit);
        clientBuilder.readTimeout(8L, timeUnit);
        httpClient = new HttpClient(clientBuilder);
    }

    public static FeeRates getFeeRates(Context context) {
        // The cast requires getEsploraUrls to return an ArrayList; an empty list skips the loop
        // and yields the defaults.
        ArrayList<String> esploraUrls = (ArrayList<String>) BitcoinUtils.getEsploraUrls(context);
        for (int i = 0; i < esploraUrls.size(); i++) {
            String baseUrl = esploraUrls.get(i);
            StringBuilder urlBuilder = new StringBuilder();
            String trimmedUrl;
            if (baseUrl == null) {
                trimmedUrl = "";
            } else {
                trimmedUrl = baseUrl.trim();
            }
            // drop trailing slashes before appending the API path
            while (trimmedUrl.endsWith("/")) {
                trimmedUrl = trimmedUrl.substring(0, trimmedUrl.length() - 1);
            }
            String url = urlBuilder.append(trimmedUrl).append("/v1/fees/recommended").toString();
            RequestBuilder requestBuilder = new RequestBuilder(9);
            requestBuilder.url(url);
            requestBuilder.get();
            HttpRequest request = requestBuilder.build();
            String responseText = null;
            try {
                // IOException and RuntimeException from the call or the body read are swallowed,
                // leaving responseText null so this server falls back to defaults and the loop
                // moves on; Errors still propagate.
                RawHttpResponse response = httpClient.newCall(request).execute();
                String body = null;
                try {
                    ResponseBody responseBody = response.body;
                    if (response.isSuccessful() && responseBody != null) {
                        body = responseBody.string();
                    }
                } catch (Throwable th) {
                    // Closes the response on failure and attaches any close error as suppressed,
                    // in the same way try-with-resources does.
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                response.close();
                responseText = body;
            } catch (IOException | RuntimeException ignored) {
            }
            FeeRates feeRates;
            if (responseText != null && !responseText.trim().isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    long fastestFee = readFee(jsonObject, "fastestFee");
                    long halfHourFee = readFee(jsonObject, "halfHourFee");
                    long hourFee = readFee(jsonObject, "hourFee");
                    if (fastestFee <= 0 && halfHourFee <= 0 && hourFee <= 0) {
                        feeRates = defaultFees();
                    } else {
                        // Example of filling gaps: fastest 20 with both others missing gives half
                        // hour min(20, 6) = 6, then hour min(6, 2) = 2.
                        if (fastestFee <= 0) {
                            fastestFee = 15;
                        }
                        if (halfHourFee <= 0) {
                            halfHourFee = Math.min(fastestFee, 6L);
                        }
                        if (hourFee <= 0) {
                            hourFee = Math.min(halfHourFee, 2L);
                        }
                        // Caps each slower tier at the faster ones: fastest 3, half hour 10, hour
                        // 12 becomes 3, 3, 3; a fastest of 800 is clamped to 500.
                        long min = Math.min(halfHourFee, fastestFee);
                        feeRates = new FeeRates(Math.max(1L, Math.min(Math.min(hourFee, min), 500L)), Math.max(1L, Math.min(min, 500L)), Math.max(1L, Math.min(fastestFee, 500L)), true);
                    }
                } catch (Exception e) {
                    feeRates = defaultFees();
                }
            } else {
                feeRates = defaultFees();
            }
            // Default rates carry fromServer false, so only a usable server answer ends the loop
            // early.
            if (feeRates.fromServer) {
                return feeRates;
            }
        }
        return defaultFees();
    }

    public static long readFee(JSONObject jsonObject, String key) {
        double fee = jsonObject.optDouble(key, 0.0d);
        if (fee <= 0.0d || Double.isNaN(fee) || Double.isInfinite(fee)) {
            return 0L;
        }
        // Any positive value yields at least 1: 0.4 rounds to 0 and is raised to 1, while 2.5
        // rounds to 3.
        return Math.max(1L, Math.round(fee));
    }

    public static FeeRates defaultFees() {
        return new FeeRates(2L, 6L, 15L, false);
    }
}
