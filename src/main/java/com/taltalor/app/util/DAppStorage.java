package com.taltalor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import com.taltalor.app.entity.DApp;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The dapp lists: the one the remote config offers for discovery, and the user's own ("My Dapps"),
 * kept on the device as JSON. A list that can't be read counts as empty.
 */
public final class DAppStorage
{
    private static final String STORE = "dapp_store";
    private static final String KEY_MY_DAPPS = "my_dapps";
    private static final Type LIST_TYPE = new TypeToken<ArrayList<DApp>>() {}.getType();
    private static final Gson gson = new Gson();

    private DAppStorage()
    {
    }

    /** The site's own icon, so no third-party icon service learns which dapps the user keeps. */
    public static String getIconUrl(String domain)
    {
        return "https://" + domain + "/favicon.ico";
    }

    /** The dapps the remote config lists for discovery. */
    public static ArrayList<DApp> loadDapps(Context context)
    {
        String json = context.getApplicationContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("dapps", "");
        return parse(json);
    }

    /** Every dapp the user has stored, added or not. */
    public static ArrayList<DApp> loadDApps(Context context)
    {
        return parse(prefs(context).getString(KEY_MY_DAPPS, ""));
    }

    public static ArrayList<DApp> loadStoredDapps(Context context)
    {
        return loadDApps(context);
    }

    public static void saveDApps(Context context, ArrayList<DApp> dapps)
    {
        prefs(context).edit().putString(KEY_MY_DAPPS, gson.toJson(dapps, LIST_TYPE)).apply();
    }

    /** The dapps shown under "My Dapps": the stored ones the user has added. */
    public static ArrayList<DApp> getMyDapps(Context context)
    {
        ArrayList<DApp> mine = new ArrayList<>();
        for (DApp dapp : loadDApps(context))
        {
            if (dapp.isAdded()) mine.add(dapp);
        }
        return mine;
    }

    public static void removeFromMyDapps(Context context, String url)
    {
        ArrayList<DApp> stored = loadDApps(context);
        boolean removed = false;
        for (int i = stored.size() - 1; i >= 0; i--)
        {
            if (stored.get(i).getUrl().equals(url))
            {
                stored.remove(i);
                removed = true;
            }
        }
        if (removed) saveDApps(context, stored);
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private static ArrayList<DApp> parse(String json)
    {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        try
        {
            ArrayList<DApp> list = gson.fromJson(json, LIST_TYPE);
            return list != null ? list : new ArrayList<>();
        }
        catch (JsonParseException e)
        {
            return new ArrayList<>();
        }
    }
}
