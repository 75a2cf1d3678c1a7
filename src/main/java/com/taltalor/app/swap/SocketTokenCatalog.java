/*
 * Parses token-list and token-search responses into Token objects for one chain. parseList reads
 * result keyed by the chain ID as a string, and parseSearch reads result.tokens keyed the same
 * way. Both hand the array to mapTokens, which fills in defaults and runs
 * TokenVerificationRegistry.apply on every token. A false success flag, a missing chain key or any
 * JSON error gives an empty list.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocketTokenCatalog
{
    private SocketTokenCatalog()
    {
    }

    private static List<Token> mapTokens(JSONArray raw, long defaultChainId) throws JSONException
    {
        List<Token> tokens = new ArrayList<>();
        for (int i = 0; i < raw.length(); i++)
        {
            JSONObject entry = raw.getJSONObject(i);
            Token token = new Token();
            // Entries without their own chainId take the requested chain. Missing decimals default
            // to 18, and a missing name falls back to the symbol.
            token.chainId = entry.optLong("chainId", defaultChainId);
            token.address = entry.optString("address", "");
            token.symbol = entry.optString("symbol", "");
            token.decimals = entry.optLong("decimals", 18);
            token.name = entry.optString("name", token.symbol);
            token.logoURI = entry.optString("logoURI", "");
            // Price and balance are not read from the payload; they start as "0" and empty.
            token.priceUSD = "0";
            token.balance = "";
            // Runs last, so it sees the fully filled token.
            TokenVerificationRegistry.apply(token);
            tokens.add(token);
        }
        return tokens;
    }

    public static List<Token> parseList(String json, long chainId)
    {
        try
        {
            JSONObject root = new JSONObject(json);
            if (!root.optBoolean("success", false))
            {
                return Collections.emptyList();
            }
            JSONObject result = root.getJSONObject("result");
            JSONArray raw = result.optJSONArray(String.valueOf(chainId));
            if (raw == null)
            {
                return Collections.emptyList();
            }
            return mapTokens(raw, chainId);
        }
        catch (JSONException ignored)
        {
            return Collections.emptyList();
        }
    }

    public static List<Token> parseSearch(String json, long chainId)
    {
        try
        {
            JSONObject root = new JSONObject(json);
            if (!root.optBoolean("success", false))
            {
                return Collections.emptyList();
            }
            JSONArray raw = root.getJSONObject("result").getJSONObject("tokens")
                    .optJSONArray(String.valueOf(chainId));
            if (raw == null)
            {
                return Collections.emptyList();
            }
            return mapTokens(raw, chainId);
        }
        catch (JSONException ignored)
        {
            return Collections.emptyList();
        }
    }
}
