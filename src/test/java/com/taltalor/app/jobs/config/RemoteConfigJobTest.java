package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.App;
import com.taltalor.app.entity.ChangelogEntry;
import com.taltalor.app.entity.DApp;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.util.DAppStorage;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.NetworkRegistry;
import unnamed.RemoteConfig;

/**
 * The remote config body, as fetchRemoteConfig hands it to applyRemoteConfig, is sanitised
 * into the "remote_config" store and the RPC registry, and read back the way the screens read it.
 */
@RunWith(DeviceRunner.class)
public class RemoteConfigJobTest
{
    /** The App starts a background fetch; it must be over before a config is applied here. */
    private static void awaitStartFetch() throws InterruptedException
    {
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if ("RemoteConfigRefresh".equals(thread.getName()))
            {
                thread.join(5000);
            }
        }
    }

    @Test
    public void appliedConfigIsStoredSanitisedAndReadBackByTheApp() throws Exception
    {
        App app = (App) RuntimeEnvironment.getApplication();
        awaitStartFetch();
        String body = "{"
                + "\"killSwitch\":true,"
                + "\"minVersionCode\":7,"
                + "\"features\":{\"rangoEnabled\":true,\"lifiEnabled\":false,\"swapEnabled\":\"no\"},"
                + "\"rpcs\":[{\"chainId\":10,\"urls\":[\"http://plain.chains.example/10\","
                + "\"https://rpc.chains.example/10\",\"https://user@rpc.chains.example/u\"]},"
                + "{\"chainId\":777,\"urls\":[\"https://rpc.chains.example/777\"]}],"
                + "\"restrictedCountries\":[\"RU\",\" \",\"BY\"],"
                + "\"dapps\":[{\"name\":\"Swap\",\"url\":\"https://swap.dapps.example\"},"
                + "{\"name\":\"Plain\",\"url\":\"ftp://plain.dapps.example\"}],"
                + "\"solanaRpcUrl\":\"http://solana.rpc.example\","
                + "\"lifiFeePercent\":\"0.5\","
                + "\"lifiIntegrator\":\"x\""
                + "}";

        new RemoteConfig(app).applyRemoteConfig(body);

        // Kill switch and feature flags as the swap screens ask for them.
        assertTrue(RemoteConfig.isKillSwitchOn(app));
        assertTrue(RemoteConfig.isFeatureEnabled(app, "rangoEnabled", false));
        assertFalse(RemoteConfig.isFeatureEnabled(app, "lifiEnabled", true));
        // A flag that is not a boolean is dropped, so the caller's default stands.
        assertTrue(RemoteConfig.isFeatureEnabled(app, "swapEnabled", true));

        // Only the https endpoint without user info of a supported chain reaches the registry.
        assertArrayEquals(new String[]{"https://rpc.chains.example/10"}, NetworkRegistry.getRpcUrls(10L));
        assertArrayEquals(new String[]{"https://rpc.chains.example/10"}, NetworkRegistry.getNetworkInfo(10L).rpcUrls);
        assertEquals(0, NetworkRegistry.getRpcUrls(777L).length);

        assertEquals(Arrays.asList("RU", "BY"), RemoteConfig.getStringList(app, "restricted_countries"));
        ArrayList<DApp> dapps = DAppStorage.loadDapps(app);
        assertEquals(1, dapps.size());
        assertEquals("Swap", dapps.get(0).getName());

        SharedPreferences prefs = app.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        assertEquals(7, prefs.getInt("min_version", 0));
        assertEquals("", prefs.getString("solana_rpc_url", null));
        // A fee above 0.1 % and a too short integrator id fall back to the defaults.
        assertEquals("0", prefs.getString("lifi_fee_percent", null));
        assertEquals("evmusdt", prefs.getString("lifi_integrator", null));
        assertTrue(prefs.getLong("last_fetch", 0L) > 0L);
    }

    @Test
    public void rolloutsGateFlagsAndChangelogShowsOnlyNewVersions() throws Exception
    {
        App app = (App) RuntimeEnvironment.getApplication();
        awaitStartFetch();
        new RemoteConfig(app).applyRemoteConfig("{"
                + "\"features\":{\"swapEnabled\":true,\"lifiEnabled\":true},"
                + "\"rollouts\":{\"swapEnabled\":0,\"lifiEnabled\":100},"
                + "\"changelog\":{"
                + "\"3\":{\"name\":\"Three\",\"en\":[\"old note\"]},"
                + "\"5\":{\"name\":\"Five\",\"en\":[\" new note \",\"\"]},"
                + "\"4\":{\"name\":\"Four\",\"zh\":[\"only chinese\"]},"
                + "\"9\":{\"name\":\"Nine\",\"en\":[\"future note\"]},"
                + "\"x\":{\"name\":\"Bad\",\"en\":[\"not a version\"]}}"
                + "}");

        // A 0 % rollout turns an enabled flag off, a 100 % rollout keeps it on.
        assertFalse(RemoteConfig.isFeatureEnabled(app, "swapEnabled", true));
        assertTrue(RemoteConfig.isFeatureEnabled(app, "lifiEnabled", false));
        assertFalse(app.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("anonymous_install_id", "").isEmpty());

        // Home shows the versions after the last seen one up to the running one, newest first;
        // a version without notes in the language or in English is left out.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        ArrayList<?> entries = RemoteConfig.getChangelog(home, 3L, 8L);
        assertEquals(1, entries.size());
        ChangelogEntry first = (ChangelogEntry) entries.get(0);
        assertEquals(5L, first.versionCode);
        assertEquals("Five", first.versionName);
        assertEquals(Arrays.asList("new note"), first.notes);
    }
}
