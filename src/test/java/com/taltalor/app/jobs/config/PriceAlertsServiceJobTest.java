/*
 * Checks the price alerts flow from Home's start. The test registers a wallet and stores two
 * above-threshold alerts as JSON in the token store's "price_alerts" preference. It then writes a
 * 3600 USD ticker for chain 1 into the tickers Realm and launches Home, waiting on the
 * notification shade until the alerts service has run. A second, direct checkAlerts call must add
 * no notification. The stored list must then show the passed alert disabled and the other still
 * enabled.
 */
package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.google.gson.reflect.TypeToken;
import com.taltalor.app.App;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.ui.HomeActivity;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.AccountStore;
import unnamed.AppComponent;
import unnamed.GsonContext;
import unnamed.NetworkRegistry;
import unnamed.PriceAlert;
import unnamed.RealmProvider;
import unnamed.TokenStore;
import unnamed.WalletRepository;

/**
 * Once Home shows, the price alerts service checks the wallet's alerts: one whose price the
 * coin has passed notifies once and is switched off, one not reached stays quiet.
 */
@RunWith(DeviceRunner.class)
public class PriceAlertsServiceJobTest
{
    /**
     * Address used both for the saved wallet and as the owner of each alert.
     */
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    @Test
    public void aPassedAlertNotifiesOnceAndIsSwitchedOff() throws Exception
    {
        // Gives chain 1 one RPC endpoint before anything starts, so lookups for chain 1 find a
        // configured network.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        // blockingGet waits for the save, so the wallet exists before Home reads it.
        new WalletRepository(new AccountStore(app)).save(new Wallet(OWNER)).blockingGet();
        AppComponent component = (AppComponent) ((App) app).generatedComponent();
        // Both set above the price of the day, 3400; the coin has since risen to 3600.
        PriceAlert passed = new PriceAlert("Ethereum", OWNER, 1L, "USD", "3500");
        PriceAlert notReached = new PriceAlert("Ethereum", OWNER, 1L, "USD", "3750.5");
        // Both alerts trigger on a rise above their value: the ticker's 3600 passes 3500 but not
        // 3750.5.
        passed.thresholdAbove = notReached.thresholdAbove = true;
        // The anonymous TypeToken subclass keeps the full List<PriceAlert> type, so Gson writes
        // and reads back PriceAlert elements.
        Type type = new TypeToken<List<PriceAlert>>() { }.getType();
        TokenStore store = component.tokenStore.get();
        // commit writes at once, before Home starts. List order matters: index 0 is the passed
        // alert and index 1 the other, which the final checks rely on.
        store.prefs.edit().putString("price_alerts", new GsonContext().toJson(Arrays.asList(passed, notReached), type)).commit();
        try (Realm realm = component.realmProvider.get().openRealm("tickers_db"))
        {
            // Price "3600" in USD for chain 1 under key "eth", stamped with the current time; the
            // try block closes the Realm again.
            realm.executeTransaction(r -> RealmProvider.writeTicker(r,
                    new TokenTicker("3600", "0", "USD", "", System.currentTimeMillis()), 1L, "eth"));
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowNotificationManager shade = shadowOf(app.getSystemService(NotificationManager.class));
        // Polls up to 200 times at 50 ms (about 10 s), stopping at the first notification; each
        // pass runs the main looper so posted work completes.
        for (int i = 0; i < 200 && shade.size() == 0; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one: the alert at 3750.5 must stay quiet.
        assertEquals(1, shade.size());
        assertEquals("Above 3500 USD", shade.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Runs the check again by hand; because the passed alert is now off, the count must stay
        // at 1.
        home.priceAlertsService.checkAlerts();
        assertEquals(1, shade.size());
        // Reads the list back with the same type token, so indexes 0 and 1 match the stored order.
        List<PriceAlert> stored = new GsonContext().fromJson(store.prefs.getString("price_alerts", ""), type);
        assertFalse(stored.get(0).enabled);
        assertTrue(stored.get(1).enabled);
    }
}
