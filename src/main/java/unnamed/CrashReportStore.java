/*
 * Builds and keeps crash reports on the device. recordCrash writes each report as a JSON object
 * with app and platform details, the thread name, the exception class and the stack trace. The
 * thread name and stack pass through redact first. Each report is added as a line to a file and
 * also placed at the front of a short list in shared preferences, and readLatestCrashReport
 * formats the front entry of that list as text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashReportStore
{
    public static final Pattern HEX_PATTERN;
    public static final Pattern EMAIL_PATTERN;
    
    static {
        // Matches "0x" followed by 8 or more hex digits. For example, "0x1a2b3c4d" is matched but
        // "0x1a2b" is not.
        HEX_PATTERN = Pattern.compile("0x[a-fA-F0-9]{8,}");
        EMAIL_PATTERN = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }
    
    /**
     * Writes one JSON object per line to the pending-reports file and creates the file when it is
     * absent. IOException is passed to the caller.
     */
    public static void appendToPendingFile(final Context context, final JSONObject jsonObject) throws IOException {
        final File file = new File(context.getFilesDir(), "pending_crash_reports.jsonl");
        // A file larger than 1 MiB (1048576 bytes) is deleted first, so this write starts a new
        // file and the older lines are lost.
        if (file.exists() && file.length() > 1048576L) {
            file.delete();
        }
        try (final FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
            fileOutputStream.write((jsonObject.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }
    
    /**
     * Returns "" when there is no stored report or the stored text cannot be parsed. Otherwise it
     * returns the exception, a blank line, and the stack.
     */
    public static String readLatestCrashReport(final Activity activity) {
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("privacy_crash_reports", 0);
        try {
            final JSONArray jsonArray = new JSONArray(sharedPreferences.getString("crash_reports", "[]"));
            if (jsonArray.length() == 0) {
                return "";
            }
            // Index 0 is the newest report, because storeCrashReport always places the new report
            // first.
            final JSONObject jsonObject = jsonArray.getJSONObject(0);
            final StringBuilder sb = new StringBuilder();
            sb.append(jsonObject.optString("exception", "Unknown exception"));
            sb.append("\n\n");
            sb.append(jsonObject.optString("stack", "No stack trace"));
            final String string = sb.toString();
            // Cut to at most 12000 characters; shorter text is returned unchanged.
            if (string.length() > 12000) {
                return string.substring(0, 12000);
            }
            return string;
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    /**
     * Does nothing when the crash_reporting_key preference is false; the default is true. Any
     * exception while building or storing the report is caught and dropped, so a failure here
     * never throws into the caller.
     */
    public static void recordCrash(final Context context, final Thread thread, final Throwable t) {
        if (!GasCostFormatter.getPreferences(context).getBoolean("crash_reporting_key", true)) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("appVersion", "5.6.4");
            jsonObject.put("versionCode", 493);
            jsonObject.put("androidApi", Build.VERSION.SDK_INT);
            String s;
            if (thread == null) {
                s = "";
            }
            else {
                s = thread.getName();
            }
            jsonObject.put("thread", redact(s));
            String name;
            // A null Throwable is recorded as "unknown". Only the stack is passed through redact,
            // not this class name.
            if (t == null) {
                name = "unknown";
            }
            else {
                name = t.getClass().getName();
            }
            jsonObject.put("exception", name);
            jsonObject.put("stack", redact(Log.getStackTraceString(t)));
            appendToPendingFile(context, jsonObject);
            // The file write comes first. If it throws, the catch below also skips the
            // shared-preferences copy.
            storeCrashReport(context, jsonObject);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Null becomes "". Hex runs are replaced before email addresses, and the result is then passed
     * to ErrorMessageFormatter.join.
     */
    public static String redact(final String s) {
        if (s == null) {
            return "";
        }
        return ErrorMessageFormatter.join(CrashReportStore.EMAIL_PATTERN.matcher(CrashReportStore.HEX_PATTERN.matcher(s).replaceAll("[REDACTED_HEX]")).replaceAll("[REDACTED_EMAIL]"), "YOUR_APP_KEY", "", "", "", "");
    }
    
    /**
     * Keeps at most 5 reports, newest first. If stored data cannot be parsed, the exception is
     * dropped and nothing is saved.
     */
    public static void storeCrashReport(final Context context, final JSONObject jsonObject) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("privacy_crash_reports", 0);
        try {
            final JSONArray jsonArray = new JSONArray(sharedPreferences.getString("crash_reports", "[]"));
            final JSONArray jsonArray2 = new JSONArray();
            jsonArray2.put(jsonObject);
            int n = 0;
            // Copies older entries until the new array holds 5. For example, with 5 stored, the
            // new report plus the first 4 old ones are kept, and the oldest is dropped.
            while (n < jsonArray.length() && jsonArray2.length() < 5) {
                jsonArray2.put(jsonArray.get(n));
                ++n;
            }
            // commit writes to storage synchronously, which helps the report be saved before a
            // crashing process ends.
            sharedPreferences.edit().putString("crash_reports", jsonArray2.toString()).commit();
        }
        catch (Exception ex) {}
    }
}
