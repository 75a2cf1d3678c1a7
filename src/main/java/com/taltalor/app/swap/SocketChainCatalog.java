/*
 * Turns the chains response JSON into SocketChainInfo entries, keeping only chain IDs that
 * SwapNetworkPolicy.isSupported accepts. A false or missing success flag, or a JSON error anywhere
 * in the payload, gives an empty list rather than a partial one.
 */
package com.taltalor.app.swap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocketChainCatalog
{
    private SocketChainCatalog()
    {
    }

    /** Supported chains only, with native currency metadata from the chains payload. */
    public static List<SocketChainInfo> parseChains(String json)
    {
        try
        {
            JSONObject root = new JSONObject(json);
            if (!root.optBoolean("success", false))
            {
                return Collections.emptyList();
            }
            JSONArray raw = root.getJSONArray("result");
            List<SocketChainInfo> chains = new ArrayList<>();
            for (int i = 0; i < raw.length(); i++)
            {
                JSONObject entry = raw.getJSONObject(i);
                // getLong throws when chainId is missing or not numeric, and the catch below then
                // discards the whole list.
                long chainId = entry.getLong("chainId");
                if (!SwapNetworkPolicy.isSupported(chainId))
                {
                    continue;
                }
                // Without a currency object the native asset gets an empty symbol and address and
                // 18 decimals. The same defaults apply to any single currency field that is
                // missing.
                JSONObject currency = entry.optJSONObject("currency");
                chains.add(new SocketChainInfo(
                        chainId,
                        entry.optString("name", ""),
                        currency == null ? "" : currency.optString("symbol", ""),
                        currency == null ? 18 : currency.optLong("decimals", 18),
                        currency == null ? "" : currency.optString("address", "")));
            }
            return chains;
        }
        catch (JSONException ignored)
        {
            return Collections.emptyList();
        }
    }

    public interface ChainListCallback
    {
        void onResult(List<SocketChainInfo> chains);
    }
}
