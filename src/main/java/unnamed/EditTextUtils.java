package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small shared helpers: reading input fields, building strings, and turning the app's one-based
 * state codes (1 is the first constant) into zero-based switch indexes.
 */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    /** The field's text as typed. */
    public static String getText(TextView view) {
        return view.getText() == null ? "" : view.getText().toString();
    }

    /** The field's text without surrounding spaces. */
    public static String trimmedText(TextView view) {
        return getText(view).trim();
    }

    public static String textOf(TextView view) {
        return trimmedText(view);
    }

    public static String readText(TextView view) {
        return trimmedText(view);
    }

    /** Appends the parts to the builder in order and returns the whole text. */
    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static StringBuilder toBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static String concat(Object... parts) {
        return builderOf(parts).toString();
    }

    public static String concat2(Object first, Object second) {
        return concat(first, second);
    }

    public static String concat3(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String join(Object first, String separator, Object second) {
        return concat(first, separator, second);
    }

    public static String concatWithSeparator(Object first, String separator, Object second) {
        return concat(first, separator, second);
    }

    /** Appends the parts to sb and returns the finished string. */
    public static String appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        return appendAll(sb, parts);
    }

    public static String appendWithSuffix(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String append(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    /** sb + key + suffix, e.g. "Unsupported key type: " + key + ".". */
    public static String buildMessage(Object key, StringBuilder sb, String suffix) {
        return sb.append(key).append(suffix).toString();
    }

    /** Zero-based index of a one-based state code. */
    public static int ordinalOf(int code) {
        return code - 1;
    }

    public static int ordinalOf(Enum<?> value) {
        return value.ordinal();
    }

    public static int toOrdinal(int code) {
        return code - 1;
    }

    public static int toIndex(int code) {
        return code - 1;
    }

    public static int signTypeOf(int code) {
        return code - 1;
    }

    public static int errorCodeToIndex(int code) {
        return code - 1;
    }

    public static int bitIndex(int code) {
        return code - 1;
    }

    public static int getGravityMode(int code) {
        return code - 1;
    }

    /** The one-based codes 1..count of a set of states. */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int b(int first, int second) {
        return Integer.compare(first, second);
    }

    /** Transport status codes: 1 OK, 2 TRANSIENT_ERROR, 3 FATAL_ERROR, 4 INVALID_PAYLOAD. */
    public static String statusName(int status) {
        switch (status) {
            case 1: return "OK";
            case 2: return "TRANSIENT_ERROR";
            case 3: return "FATAL_ERROR";
            case 4: return "INVALID_PAYLOAD";
            default: return "null";
        }
    }

    public static boolean statusEquals(int first, int second) {
        return first == second;
    }

    public static int statusHashCode(int status) {
        return status - 1;
    }

    /** Message signature formats: 1 the legacy signed-message format, 2 BIP322. */
    public static String formatName(int format) {
        switch (format) {
            case 1: return "LEGACY";
            case 2: return "BIP322";
            default: return "null";
        }
    }

    /** The n-th item from the end (1 is the last). */
    public static Object getItem(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map newMap(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Map unmodifiableCopy(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /** Registers each path below the parent identifier. */
    public static void addChildren(ASN1ObjectIdentifier parent, String... branches) {
        for (String branch : branches) {
            parent.branch(branch);
        }
    }
}
