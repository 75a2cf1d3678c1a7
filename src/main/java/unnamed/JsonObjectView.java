package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read access to the fields of a JSON object received as text, such as a dapp's request. Text
 * that is not a JSON object reads as an empty object.
 */
public final class JsonObjectView {
    public final JSONObject json;

    public JsonObjectView(String text) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(text == null ? "{}" : text);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    /** The field as text, or "" when it is absent. */
    public String getString(String name) {
        return json.optString(name, "");
    }
}
