/*
 * Keeps a local audit log of WalletConnect requests in private shared preferences, so a later
 * event can be checked against what was recorded. record stores each request as a JSON entry keyed
 * by its id, together with a SHA-256 digest of its fields. It also keeps an index of ids, newest
 * first, capped at 50 entries. verify recomputes the digest for an incoming event and compares it
 * with the stored one. Both methods are synchronized on the store, so the index read-modify-write
 * in record cannot interleave with another synchronized call on the same instance.
 */
package com.taltalor.app.walletconnect;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WalletConnectRequestEvent;

public final class WalletConnectRequestAuditStore {
    private static final String PREFS_NAME = "walletconnect_request_audit";
    private static final String REQUEST_PREFIX = "request_";
    private static final String INDEX_KEY = "request_ids";
    private static final String DIGEST_KEY = "digest";
    private static final int MAX_REQUESTS = 50;

    private final SharedPreferences preferences;

    public WalletConnectRequestAuditStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void record(WalletConnectRequestEvent auth, String originHost) {
        // Events without a payload are skipped, because the id that keys the entry comes from the
        // payload.
        if (auth == null || auth.payload == null) {
            return;
        }

        try {
            JSONObject request = new JSONObject();
            request.put("id", auth.payload.id);
            request.put("method", auth.payload.method);
            request.put("topic", auth.topic);
            request.put("chainId", auth.chainId);
            request.put("origin", originHost == null ? "" : originHost);
            request.put("params", auth.payload.params);
            request.put("time", System.currentTimeMillis());
            request.put(DIGEST_KEY, requestDigest(auth.payload.id, auth.payload.method, auth.topic, auth.chainId,
                    originHost, auth.payload.params));

            String requestKey = REQUEST_PREFIX + auth.payload.id;
            List<String> ids = getIds();
            // Removing the id and then inserting it at index 0 keeps ids unique and moves a
            // repeated id to the front, while its entry is overwritten below.
            ids.remove(String.valueOf(auth.payload.id));
            ids.add(0, String.valueOf(auth.payload.id));

            // With 50 ids stored, a new id makes 51, so one pass drops the oldest (last) id and
            // deletes its entry.
            while (ids.size() > MAX_REQUESTS) {
                String oldId = ids.remove(ids.size() - 1);
                preferences.edit().remove(REQUEST_PREFIX + oldId).apply();
            }

            JSONArray publicIds = new JSONArray(ids);
            preferences.edit()
                    .putString(requestKey, request.toString())
                    .putString(INDEX_KEY, publicIds.toString())
                    .apply();
        } catch (JSONException e) {
            // Audit storage is best-effort; failures are ignored.
        }
    }

    /**
     * relayHost goes into the digest where record used originHost, so a match needs the same host
     * and an unchanged id, method, topic, chainId and params.
     */
    public synchronized boolean verify(WalletConnectRequestEvent auth, String relayHost) {
        if (auth == null || auth.payload == null) {
            return false;
        }

        try {
            String requestKey = REQUEST_PREFIX + auth.payload.id;
            String requestText = preferences.getString(requestKey, "");
            if (requestText.isEmpty()) {
                return false;
            }

            JSONObject request = new JSONObject(requestText);
            String expectedDigest = request.optString(DIGEST_KEY, "");
            String actualDigest = requestDigest(auth.payload.id, auth.payload.method, auth.topic, auth.chainId,
                    relayHost, auth.payload.params);
            // A missing digest field reads as empty, which a 64-character hex digest never equals,
            // so such entries fail.
            return actualDigest.equalsIgnoreCase(expectedDigest);
        } catch (JSONException e) {
            return false;
        }
    }

    private List<String> getIds() {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString(INDEX_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A corrupt index is ignored; ids read so far are kept.
        }
        return ids;
    }

    public static String requestDigest(long id, String method, String topic, String chainId, String origin, String params) {
        // Fields are joined with newlines and nulls become empty, so a null field and an empty one
        // give the same digest.
        String message = id + "\n"
                + safe(method) + "\n"
                + safe(topic) + "\n"
                + safe(chainId) + "\n"
                + safe(origin) + "\n"
                + safe(params);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns each signed byte into 0 to 255, so -1 prints as ff, and
                // the result is 64 lowercase hex characters.
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }
}
