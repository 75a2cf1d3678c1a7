/*
 * Checks the buy screen's two outcomes for an ethereum purchase intent. When the remote
 * configuration lists the device's network country as restricted, no web view is created and a
 * region notice is shown whose first button closes the screen; otherwise, with a watch wallet
 * stored, the web view loads a buy URL whose destinationWallets parameter holds the wallet's
 * address. Both tests start the activity from the intent built by buyIntent.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.CoinbasePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountStore;
import unnamed.NetworkRegistry;
import unnamed.RemoteConfig;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class CoinbasePayActivityJobTest
{
    private static Intent buyIntent()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinbasePayActivity.class);
        intent.putExtra("blockchain", "ethereum");
        return intent;
    }

    @Test
    public void aCountryOnTheRemoteRestrictedListGetsOnlyTheRegionNotice()
    {
        Context app = RuntimeEnvironment.getApplication();
        // The restricted list and the network country are both "ru", so the match is made on the
        // telephony network country code; both are set before the activity is built so its setup
        // sees them.
        new RemoteConfig(app).applyRemoteConfig("{\"restrictedCountries\":[\"ru\"]}");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("ru");

        CoinbasePayActivity screen = Robolectric.buildActivity(CoinbasePayActivity.class, buyIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(screen.findViewById(R.id.web_view));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.title_region_not_supported),
                ((TextView) notice.findViewById(R.id.dialog_main_text)).getText().toString());
        // The notice alone does not close the screen; only its button finishes the activity, as
        // the last two asserts show.
        assertFalse(screen.isFinishing());

        notice.findViewById(R.id.dialog_button1).performClick();
        assertFalse(notice.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBuyPageLoadsForTheWalletsAddress() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Context app = RuntimeEnvironment.getApplication();
        Wallet wallet = new Wallet("0x1111111111111111111111111111111111111111");
        // Saved as a watch-type wallet; blockingGet waits for the save before the activity starts,
        // and the URL check uses only its address.
        wallet.type = WalletType.WATCH;
        new WalletRepository(new AccountStore(app)).save(wallet).blockingGet();

        CoinbasePayActivity screen = Robolectric.buildActivity(CoinbasePayActivity.class, buyIntent()).setup().get();
        assertNotNull(screen.findViewById(R.id.web_view));
        // The URL is loaded after asynchronous work, so the loop polls up to 100 times at 50 ms,
        // about 5 seconds, draining the main looper each time.
        for (int i = 0; i < 100 && shadowOf(screen.webView).getLastLoadedUrl() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String url = shadowOf(screen.webView).getLastLoadedUrl();
        assertFalse(screen.isFinishing());
        // Passing url as the assertion message prints the actual URL when the prefix or the
        // destination check fails.
        assertTrue(url, url.startsWith("https://pay.coinbase.com/buy/select-asset?appId="));
        assertTrue(url, Uri.parse(url).getQueryParameter("destinationWallets").contains(wallet.address));
    }
}
