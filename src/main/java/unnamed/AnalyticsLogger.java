/*
 * Records a small set of allowed event types as JSON lines in an app-private file.
 * logFilteredEvent checks two preferences and the event name, keeps only allowed property keys
 * with shortened values, and passes the built object to appendEventLine, which appends one line
 * per event. Both methods swallow every exception, so callers never see a failure.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class AnalyticsLogger {
    /**
     * Only extras with these five keys reach the stored properties. Any other key is dropped
     * without notice.
     */
    public static final HashSet allowedKeys = new HashSet(Arrays.asList("status", "network", "provider", "failureType", "reasonCode"));

    public static void appendEventLine(Context context, JSONObject event) {
        File file = new File(context.getFilesDir(), "pending_analytics_events.jsonl");
        // The size check runs before the write, so the file is cleared only once it already
        // exceeds 1,048,576 bytes, and it can end up past that limit by one line. Clearing drops
        // every pending line, not just the oldest.
        if (file.exists() && file.length() > 1048576) {
            file.delete();
        }
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
                fileOutputStream.write((event.toString() + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
        }
    }

    public static void logFilteredEvent(Context context, String eventName, HashMap extras) {
        SharedPreferences preferences = GasCostFormatter.defaultPreferences(context);
        // Both preferences default to true when unset. An event is written only if both are on and
        // the name is one of the five listed here.
        if (!preferences.getBoolean("analytics_key", true) || !preferences.getBoolean("crash_reporting_key", true) || (!"swap_quote_loaded".equals(eventName) && !"swap_signature_blocked".equals(eventName) && !"swap_broadcast_result".equals(eventName) && !"swap_fee_reconciliation".equals(eventName) && !"walletconnect_request_rejected".equals(eventName))) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("timestamp", System.currentTimeMillis());
            event.put("versionCode", 493);
            JSONObject properties = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                String key = (String) entry.getKey();
                if (key != null && allowedKeys.contains(key)) {
                    String sanitized = "";
                    if (entry.getValue() != null) {
                        String formatted = ErrorMessageFormatter.format((String) entry.getValue(), "ANALYTICS_KEY_PLACEHOLDER", "", "", "", "");
                        // Values are cut to their first 64 characters after formatting. A null
                        // value is stored as an empty string rather than skipped.
                        sanitized = formatted.length() > 64 ? formatted.substring(0, 64) : formatted;
                    }
                    properties.put((String) entry.getKey(), sanitized);
                }
            }
            event.put("properties", properties);
            appendEventLine(context.getApplicationContext(), event);
        } catch (Exception e) {
        }
    }
}
