/*
 * Helpers for token handling. They cover a shared HTTP client with a 15-second read timeout and a
 * 20-second write timeout, token-list insertion without duplicates, conversion of raw integer
 * amounts to display strings, two wallet data sources, and tolerant parsing of token metadata from
 * JSON. The field readers return defaults instead of throwing, and fetchTokenInfo turns any
 * runtime failure into null.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public abstract class TokenUtils {
    public static final HttpClient httpConfig;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        clientBuilder.readTimeout(15L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        httpConfig = new HttpClient(clientBuilder);
    }

    public static void addTokenIfAbsent(ArrayList<ChainOption> list, String str, String str2, String str3, String str4) {
        Iterator<ChainOption> it = list.iterator();
        while (it.hasNext()) {
            // Addresses are compared ignoring case, so a token already listed under different
            // letter case is not added again.
            if (str.equalsIgnoreCase(it.next().address)) {
                return;
            }
        }
        list.add(new ChainOption(NetworkType.TRON, str, str2, str3, 6, "0", "0", str4, true, "0"));
    }

    public static String formatUnits(int decimals, String rawAmount) {
        try {
            // With decimals 18 and raw 1234567890123456789, moving the point gives
            // 1.234567890123456789, and truncating to at most six places gives 1.234567. With
            // decimals 6 and raw 1500000, the result is 1.5.
            BigDecimal scaledValue = new BigDecimal(rawAmount).movePointLeft(decimals);
            BigDecimal rounded = scaledValue.setScale(Math.min(decimals, 6), RoundingMode.DOWN);
            // Zero is rebuilt with scale 0 so it prints as 0 and not with trailing decimal places.
            // Non-numeric input falls to the catch and also yields 0.
            BigDecimal stripped = rounded.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : rounded.stripTrailingZeros();
            return stripped.toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public static BlockingSingle createSourceSmall(String walletAddress) {
        WalletDataLoader loader = new WalletDataLoader(walletAddress, 12);
        return new BlockingSingle(loader, 3);
    }

    public static BlockingSingle createSourceLarge(String walletAddress) {
        WalletDataLoader loader = new WalletDataLoader(walletAddress, 14);
        return new BlockingSingle(loader, 3);
    }

    public static int getIntField(JsonObject json, String fieldName, int defaultValue) {
        // A missing key, a JSON null, or a value that asInt rejects with a runtime exception all
        // give the default.
        if (json.members.containsKey(fieldName) && !(json.getElement(fieldName) instanceof JsonNull)) {
            try {
                return json.getElement(fieldName).asInt();
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static TokenMetadata fetchTokenInfo(String responseBody, String contractAddress) {
        try {
            JsonObject root = JsonTreeParser.parseString(responseBody).asJsonObject();
            ValueList tokens = root.getArray("trc20_tokens");
            if (tokens == null || tokens.elements.size() == 0) {
                return null;
            }
            JsonObject token = tokens.getElement(0).asJsonObject();

            String address = getStringField(token, "contract_address").trim();
            // Only the first listed token is examined. After trimming, it must match the requested
            // contract ignoring case, or the method returns null.
            if (!contractAddress.equalsIgnoreCase(address)) {
                return null;
            }

            String symbol = getStringField(token, "symbol").trim();
            String name = getStringField(token, "name").trim();
            if (symbol.isEmpty() && name.isEmpty()) {
                return null;
            }

            // A missing or unreadable decimals field means 6, and the result is clamped to 0
            // through 18, so 24 becomes 18 and -3 becomes 0.
            int decimals = Math.max(0, Math.min(18, getIntField(token, "decimals", 6)));
            String iconUrl = getStringField(token, "icon_url").trim();

            // When symbol or name is empty, the other fills it in; the case where both are empty
            // was already rejected above.
            if (symbol.isEmpty()) {
                symbol = name;
            }
            if (name.isEmpty()) {
                name = symbol;
            }
            return new TokenMetadata(name, symbol, decimals, iconUrl);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getStringField(JsonObject json, String fieldName) {
        if (json.members.containsKey(fieldName) && !(json.getElement(fieldName) instanceof JsonNull)) {
            return json.getElement(fieldName).asString();
        }
        return "";
    }
}
