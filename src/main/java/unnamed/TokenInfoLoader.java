/*
 * Holds a shared HTTP client with fixed read and write timeouts and parses token metadata out of
 * JSON array text. findTokenInfo looks for the first object whose id matches and turns its symbol,
 * name, decimals and icon into a SolanaTokenInfo, filling defaults for missing fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public abstract class TokenInfoLoader {
    public static final HttpClient CLIENT;

    static {
        // Built once when the class loads, with an 8-second read timeout and a 12-second write
        // timeout.
        ClientBuilder builder = new ClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.readTimeout(8L, unit);
        builder.writeTimeout(12L, unit);
        CLIENT = new HttpClient(builder);
    }

    // Looks up the entry with the given "id" in a JSON array; returns null when absent or unparsable.
    public static SolanaTokenInfo findTokenInfo(String tokenIdString, String tokenInfoId) {
        try {
            JsonValue root = JsonTreeParser.parse(tokenIdString);
            for(JsonValue element : (ArrayList<JsonValue>) root.asJsonArray().elements) {
                // Elements that are not objects are skipped rather than ending the search.
                if(!(element instanceof JsonObject)) {
                    continue;
                }
                JsonObject object = element.asJsonObject();
                JsonFieldMap members = object.members;

                // A missing id becomes the empty string, so such an element never matches a
                // non-empty tokenInfoId.
                String id = "";
                if(members.containsKey("id")) {
                    id = object.getElement("id").asString();
                }
                // Only the first matching element is examined; if it has neither symbol nor name,
                // null is returned at once and later elements with the same id are not tried.
                if(!tokenInfoId.equals(id)) {
                    continue;
                }

                String symbol = "";
                if(members.containsKey("symbol")) {
                    symbol = object.getElement("symbol").asString().trim();
                }

                String name = "";
                if(members.containsKey("name")) {
                    name = object.getElement("name").asString().trim();
                }

                // Decimals default to 6 when the field is missing.
                int decimals = 6;
                if(members.containsKey("decimals")) {
                    decimals = object.getElement("decimals").asInt();
                }

                String icon = "";
                if(members.containsKey("icon")) {
                    icon = object.getElement("icon").asString().trim();
                }

                if(members.containsKey("isVerified")) {
                    object.getElement("isVerified").asBoolean();
                }

                if(symbol.isEmpty() && name.isEmpty()) {
                    return null;
                }

                // Symbol and name each fall back to the other, so symbol "" with name "Foo" gives
                // "Foo" for both.
                if(symbol.isEmpty()) {
                    symbol = name;
                }
                if(name.isEmpty()) {
                    name = symbol;
                }
                // Decimals are clamped to the range 0 to 18, so 24 becomes 18 and -1 becomes 0.
                return new SolanaTokenInfo(symbol, name, Math.max(0, Math.min(18, decimals)), icon);
            }
        }
        catch(RuntimeException ignored) {
        }
        return null;
    }
}
