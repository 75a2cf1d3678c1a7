package unnamed;

import com.taltalor.app.entity.lifi.Token;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the Socket token search's answer in the picker of watcher: the found tokens replace the
 * listed ones. A failed or unreadable search leaves the list as it was.
 */
public final class SearchResultHandler {
    public final TokenSearchWatcher watcher;
    public final int kind;

    public SearchResultHandler(TokenSearchWatcher watcher, int kind) {
        this.watcher = watcher;
        this.kind = kind;
    }

    public void onResult(Object json) {
        MultiTypeAdapter adapter = (MultiTypeAdapter) ((TokenPickerHost) watcher.host).getAdapter();
        if (adapter == null) {
            return;
        }
        List<Token> found;
        try {
            found = parse((String) json);
        } catch (JSONException e) {
            onError(e);
            return;
        }
        List items = adapter.items;
        items.clear();
        items.addAll(found);
        adapter.refresh();
    }

    public void onError(Throwable error) {
        TimberLog.tree.w("Token search failed: %s", new Object[]{error.getMessage()});
    }

    /** The "result" array of a successful answer; an unsuccessful one is thrown as an error. */
    private static List<Token> parse(String json) throws JSONException {
        List<Token> tokens = new ArrayList<>();
        JSONObject response = new JSONObject(json);
        if (!response.optBoolean("success", false)) {
            throw new JSONException("Token search was not successful");
        }
        JSONArray list = response.optJSONArray("result");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            Token token = new Token();
            token.chainId = item.optLong("chainId", 0);
            token.address = item.optString("address", "");
            token.name = item.optString("name", "");
            token.symbol = item.optString("symbol", "");
            token.decimals = item.optLong("decimals", 18);
            token.logoURI = item.optString("logoURI", item.optString("icon", ""));
            token.priceUSD = item.optString("priceUSD", "0");
            tokens.add(token);
        }
        return tokens;
    }
}
