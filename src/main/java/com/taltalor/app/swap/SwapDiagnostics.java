/*
 * Keeps a short, newest-first log of swap steps in SharedPreferences as one JSON list and renders
 * it as plain text. record loads the whole list, prepends the event, trims the list to 40 entries
 * and writes it back; asText loads and formats it. Each call re-reads storage, so no in-memory
 * copy is shared between calls.
 */
package com.taltalor.app.swap;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ErrorMessageFormatter;
import unnamed.GsonContext;

public final class SwapDiagnostics {
    private static final String PREFS_NAME = "swap_diagnostics";
    private static final String KEY_EVENTS = "events";
    private static final int MAX_EVENTS = 40;
    private static final int MAX_DETAIL = 160;
    private static final Type TYPE = new TypeToken<List<Event>>() {}.getType();
    private static final GsonContext GSON = new GsonContext();

    private SwapDiagnostics() {
    }

    public static String asText(Context context) {
        List<Event> events = load(context);
        if (events.isEmpty()) {
            return "(no swap steps recorded yet)";
        }
        // Uses short date and time in the device locale; the final trim drops the trailing
        // newline.
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        StringBuilder text = new StringBuilder();
        for (Event event : events) {
            text.append(formatter.format(new Date(event.time)))
                    .append(" | ")
                    .append(event.chain)
                    .append(" | ")
                    .append(event.stage);
            if (!TextUtils.isEmpty(event.detail)) {
                text.append(" | ").append(event.detail);
            }
            text.append('\n');
        }
        return text.toString().trim();
    }

    public static void record(Context context, String chain, String stage, String detail) {
        // A null context or empty stage drops the event silently; a null chain is stored as empty.
        if (context == null || TextUtils.isEmpty(stage)) {
            return;
        }
        Event event = new Event();
        event.time = System.currentTimeMillis();
        event.chain = chain == null ? "" : chain;
        event.stage = stage;
        event.detail = sanitize(detail);
        List<Event> events = load(context);
        events.add(0, event);
        // The oldest entries sit at the end, so trimming from the tail keeps the 40 most recent.
        while (events.size() > MAX_EVENTS) {
            events.remove(events.size() - 1);
        }
        save(context, events);
    }

    /**
     * Details pass through ErrorMessageFormatter and are cut to 160 characters; null becomes
     * empty, so asText omits the detail column.
     */
    private static String sanitize(String raw) {
        if (raw == null) {
            return "";
        }
        String cleaned = ErrorMessageFormatter.format(raw, "531189b8-3fdb-41f5-937b-dde592cdcad1.55716b9b-f6ab-423d-9f2e-7bfe75830a3d");
        return cleaned.length() > MAX_DETAIL ? cleaned.substring(0, MAX_DETAIL) : cleaned;
    }

    private static List<Event> load(Context context) {
        String json = preferences(context).getString(KEY_EVENTS, "");
        // Missing, null or unparsable JSON yields a fresh empty list, so the next record
        // overwrites bad data instead of failing.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<Event> events = GSON.fromJson(json, TYPE);
            return events == null ? new ArrayList<>() : events;
        } catch (RuntimeException ignored) {
            return new ArrayList<>();
        }
    }

    private static void save(Context context, List<Event> events) {
        // apply writes to disk asynchronously; the in-memory preferences already hold the new
        // value for the next load.
        preferences(context).edit()
                .putString(KEY_EVENTS, GSON.toJson(events, TYPE))
                .apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A single recorded swap step; serialized through {@link GsonContext}. */
    public static final class Event {
        public long time;
        public String chain;
        public String stage;
        public String detail;
    }
}
