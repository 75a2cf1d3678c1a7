/*
 * Robolectric test of the path from the scam warning to the seed phrase. The phrase is stored in
 * the key service, then the warning screen is opened for an HD wallet. Its primary button must
 * start the seed screen with the same wallet. That started intent is then used to build the seed
 * screen, which must show the stored phrase in a secure window and close on continue.
 */
package com.taltalor.app.jobs.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.ScammerWarningActivity;
import com.taltalor.app.ui.ShowSeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityInjector;
import unnamed.AppComponent;

@RunWith(DeviceRunner.class)
public class ScammerWarningActivityJobTest
{
    private static final String ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    private static final String MNEMONIC =
            "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";

    /**
     * The warning screen (no spinner) and its button opens the seed screen for the same wallet, which shows the
     * phrase the key service holds for it (no device lock set) in a secure window.
     */
    @Test
    public void warningLeadsToTheSeedPhraseOfTheWallet()
    {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityInjector keyService = ((AppComponent) app.generatedComponent()).activityInjector.get();
        // storeSecret returning true is the precondition for the seed screen to have a phrase to
        // show.
        assertTrue(keyService.storeSecret(ADDRESS, MNEMONIC));

        Wallet wallet = new Wallet(ADDRESS);
        wallet.type = WalletType.HDKEY;
        Intent intent = new Intent(app, ScammerWarningActivity.class).putExtra("wallet", wallet);
        ScammerWarningActivity warning = Robolectric.buildActivity(ScammerWarningActivity.class, intent).setup().get();

        // The lookup goes through the layoutButtons container so that the search for
        // primary_button is limited to that container.
        Button show = warning.findViewById(R.id.layoutButtons).findViewById(R.id.primary_button);
        assertEquals(warning.getString(R.string.show_seed_phrase), show.getText().toString());
        // No spinner: the warning screen loads nothing.
        assertEquals(android.view.View.GONE, warning.findViewById(R.id.progress).getVisibility());
        // The phrase is not on the warning screen itself.
        assertNotEquals(MNEMONIC, ((TextView) warning.findViewById(R.id.text_seed_phrase)).getText().toString());

        show.performClick();
        // The started intent is captured rather than launched, and is then reused to build the
        // seed screen.
        Intent next = shadowOf(warning).getNextStartedActivity();
        assertEquals(ShowSeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ADDRESS, ((Wallet) next.getParcelableExtra("wallet")).address);

        ShowSeedActivity seed = Robolectric.buildActivity(ShowSeedActivity.class, next).setup().get();
        // Idling lets the phrase, loaded after setup, reach the text view before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MNEMONIC, ((TextView) seed.findViewById(R.id.text_seed_phrase)).getText().toString());
        assertTrue((seed.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // Continue: the phrase has been seen and the screen closes.
        seed.findViewById(R.id.layoutButtons).findViewById(R.id.primary_button).performClick();
        // The primary button finishes the seed screen.
        assertTrue(seed.isFinishing());
    }
}
