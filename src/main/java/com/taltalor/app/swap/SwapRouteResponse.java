/*
 * Reports whether a JSON payload has a non-empty "routes" array. Null, blank or malformed text
 * counts as having no routes.
 */
package com.taltalor.app.swap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SwapRouteResponse {
    private SwapRouteResponse() {
    }

    public static boolean hasRoutes(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }

        try {
            // optJSONArray returns null when the key is missing or is not an array, so
            // {"routes":{}} and {} both give false, as does {"routes":[]}.
            JSONArray routes = new JSONObject(json).optJSONArray("routes");
            return routes != null && routes.length() > 0;
        } catch (JSONException ex) {
            return false;
        }
    }
}
