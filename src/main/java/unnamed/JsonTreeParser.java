package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.StringReader;
import java.util.Map;
import java.util.Set;

/**
 * Turns JSON text into a tree of JsonValue nodes (JsonObject, ValueList, JsonPrimitive,
 * JsonNull), and reads the cached price book stored as JSON. Also holds the log helpers of the
 * event transport and the socket-error check of the timeout watchdog.
 */
public abstract class JsonTreeParser {
    /**
     * Parses one JSON value. The reader is lenient, as for any stored or downloaded text, but text
     * after the value is rejected. Malformed input throws a RuntimeException.
     */
    public static JsonValue parse(String json) {
        JsonStreamReader reader = new JsonStreamReader(new StringReader(json));
        reader.setStrictness(JsonStreamReader.LENIENT);
        JsonValue value = read(reader);
        if (!(value instanceof JsonNull) && reader.peek() != JsonStreamReader.END_DOCUMENT) {
            throw new IllegalStateException("Did not consume the entire document.");
        }
        return value;
    }

    public static JsonValue parseString(String json) {
        return parse(json);
    }

    /**
     * Reads the next value with everything nested in it. An empty document reads as JsonNull.
     */
    public static JsonValue read(JsonStreamReader reader) {
        switch (reader.peek()) {
            case JsonStreamReader.BEGIN_ARRAY: {
                ValueList array = new ValueList();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.addValue(read(reader));
                }
                reader.endArray();
                return array;
            }
            case JsonStreamReader.BEGIN_OBJECT: {
                JsonObject object = new JsonObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    object.put(name, read(reader));
                }
                reader.endObject();
                return object;
            }
            case JsonStreamReader.STRING:
                return new JsonPrimitive(reader.nextString());
            case JsonStreamReader.NUMBER:
                // Kept as written, so large or precise numbers lose nothing until they are read.
                return new JsonPrimitive(new LazilyParsedNumber(reader.nextString()));
            case JsonStreamReader.BOOLEAN:
                return new JsonPrimitive(reader.nextBoolean());
            case JsonStreamReader.NULL:
                reader.nextNull();
                return JsonNull.INSTANCE;
            case JsonStreamReader.END_DOCUMENT:
                return JsonNull.INSTANCE;
            default:
                throw new IllegalStateException("Unexpected token at " + reader.getPath());
        }
    }

    /**
     * The fiat prices saved by the last complete price refresh ("multichain_price_book" in the
     * default preferences). With no saved book, or an unreadable one, the result has no prices.
     */
    public static FiatRateSource fiatRates(Context context) {
        FiatRateSource rates = new FiatRateSource();
        String raw = GasCostFormatter.getDefaultPreferences(context).getString("multichain_price_book", "");
        if (TextUtils.isEmpty(raw)) {
            return rates;
        }
        try {
            JsonObject book = parse(raw).asJsonObject();
            for (Map.Entry entry : (Set<Map.Entry>) book.members.entrySet()) {
                rates.prices.put((String) entry.getKey(), ((JsonValue) entry.getValue()).asDouble());
            }
        } catch (RuntimeException e) {
            // A damaged book is ignored; the next refresh writes a new one.
            rates.prices.clear();
        }
        return rates;
    }

    /**
     * The logcat tag of a transport class; all transport tags share one prefix so they can be
     * enabled together with setprop log.tag.
     */
    public static String logTag(String tag) {
        return "TRuntime." + tag;
    }

    /**
     * Logs at debug level with one format argument, formatting only when the tag is enabled.
     */
    public static void logFormat(String tag, String format, Object arg) {
        String internalTag = logTag(tag);
        if (Log.isLoggable(internalTag, Log.DEBUG)) {
            Log.d(internalTag, String.format(format, arg));
        }
    }

    public static void logException(String tag, String message, Throwable e) {
        String internalTag = logTag(tag);
        if (Log.isLoggable(internalTag, Log.ERROR)) {
            Log.e(internalTag, message, e);
        }
    }

    /**
     * Whether an AssertionError is the one some Android versions throw from a socket call when the
     * socket is already closed ("getsockname failed"); such an error is only logged.
     */
    public static boolean H(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
