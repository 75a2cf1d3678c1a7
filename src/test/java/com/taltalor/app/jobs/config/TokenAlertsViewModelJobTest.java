/*
 * Sets a price alert from a token's detail screen. A USDT ticker of 1.0 USD on chain 1 is written
 * first, then the stored token's detail screen is opened. Its set-alert button starts
 * SetPriceAlertActivity for a result; that activity is built from the same intent, given 1.25 and
 * confirmed, and its result is handed back to the detail screen. The alert must then read "USD
 * 1.25". A fresh detail screen built from the same intent must list it again, showing it was
 * stored, not only held by the first screen.
 */
package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.ui.SetPriceAlertActivity;
import com.taltalor.app.jobs.dapp.TokenInfoFragmentJobTest;
import com.taltalor.app.ui.TokenDetailActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.RealmProvider;

/**
 * A price alert set from a token's detail screen is stored by the token alerts view model
 * and listed again when the screen is opened anew.
 */
@RunWith(DeviceRunner.class)
public class TokenAlertsViewModelJobTest
{
    /**
     * Wallet the token is opened for.
     */
    private static final String WALLET = "0x3333333333333333333333333333333333333333";
    /**
     * Lowercase contract, used both as the ticker key and as the token address.
     */
    private static final String USDT = "0xdac17f958d2ee523a2206206994597c13d831ec7";

    /**
     * Polls up to 100 times at 50 ms, running the main looper each pass, until the alerts text is
     * non-empty. It returns whatever is shown then, which may still be empty after about 5 s.
     */
    private static String alertsShown(TokenDetailActivity screen) throws InterruptedException
    {
        TextView list = screen.findViewById(R.id.text_price_alerts);
        for (int i = 0; i < 100 && list.getText().length() == 0; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getText().toString();
    }

    @Test
    public void anAlertSetForATokenIsListedWhenItsScreenOpensAgain() throws Exception
    {
        RealmProvider realms = ((AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent()).realmProvider.get();
        try (Realm realm = realms.openRealm("tickers_db"))
        {
            // Ticker at 1.0 USD with timestamp 0 for chain 1, keyed by the contract.
            realm.executeTransaction(r -> RealmProvider.writeTicker(r, new TokenTicker("1.0", "0", "USD", "", 0L), 1L, USDT));
        }
        TokenDetailActivity detail = TokenInfoFragmentJobTest.openStoredToken(WALLET,
                new TokenInfo(USDT, "Tether USD", "USDT", 6, true, 1L));
        detail.findViewById(R.id.button_set_alert).performClick();
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Built from the very intent the detail screen started, so it carries the token the screen
        // asked about.
        SetPriceAlertActivity setAlert = Robolectric.buildActivity(SetPriceAlertActivity.class, asked).setup().get();
        setAlert.amountInput.editText.setText("1.25");
        setAlert.findViewById(R.id.primary_button).performClick();
        assertTrue(setAlert.isFinishing());
        // Hands SetPriceAlertActivity's own result code and intent back as the answer to the
        // detail screen's request.
        shadowOf(detail).receiveResult(asked, shadowOf(setAlert).getResultCode(), shadowOf(setAlert).getResultIntent());
        assertEquals("USD 1.25", alertsShown(detail));

        // Reusing the first screen's intent reopens the same token and wallet.
        TokenDetailActivity again = Robolectric.buildActivity(TokenDetailActivity.class, detail.getIntent()).setup().get();
        assertEquals("USD 1.25", alertsShown(again));
    }
}
