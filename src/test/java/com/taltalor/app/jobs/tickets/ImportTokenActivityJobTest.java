/*
 * Drives the token import screen with a claim link that gets refused, and checks three things: the
 * reported message, that OK closes both the dialog and the screen, and that destroying the screen
 * before the answer arrives leaves its dialog untouched. The @Before step configures chain 1 with
 * one endpoint and saves the wallet the claim is made for, so both tests start from the same
 * stored state. Both tests wait by polling. They sleep and drain the main looper until the
 * dialog's sub text fills or the tries run out, because the answer is posted to the main thread
 * later rather than set during setup.
 */
package com.taltalor.app.jobs.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.ImportTokenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AccountStore;
import unnamed.NetworkRegistry;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class ImportTokenActivityJobTest
{
    /** A magic link whose contract the paymaster does not take. */
    private static final String LINK = "https://magiclink.example/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAHEEYqAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAH5XAAAAAAAAAAAAAAAAAAAAAKchAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAcrCsmagmAvWO7Axp95hwDwTbRRF07bptectNlBkiCUN2QYIVtNnCxS9HyYquQh7wfYyGgsAOPgYcQKpN3fysqSHA";

    /** Chain 1 has an endpoint and the wallet to claim for is stored. */
    @Before
    public void storeTheWallet()
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://127.0.0.1:9/\"}]}]}");
        // blockingGet waits for the save to finish, so the wallet is stored before any test builds
        // the activity.
        new WalletRepository(new AccountStore(RuntimeEnvironment.getApplication()))
                .save(new Wallet("0x9858effd232b4033e47d90003d41ec34ecaeda94")).blockingGet();
    }

    /** A link whose contract the paymaster does not take says so; OK closes the dialog and the screen. */
    @Test
    public void anUnsupportedContractIsReportedAndOkCloses() throws Exception
    {
        ImportTokenActivity activity = Robolectric.buildActivity(ImportTokenActivity.class,
                new Intent().putExtra("IMPORT_STRING", LINK)).setup().get();
        TextView message = activity.progressDialog.findViewById(R.id.dialog_sub_text);
        // Up to 200 tries of 50 ms, about 10 seconds. The loop stops as soon as the sub text is
        // non-empty, and idle() runs the queued main-thread work that sets it.
        for (int i = 0; i < 200 && message.getText().length() == 0; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.claim_not_supported), message.getText().toString());
        // Clicking dialog_button1 must both dismiss the dialog and finish the activity.
        activity.progressDialog.findViewById(R.id.dialog_button1).performClick();
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /** Closing the screen while the claim runs drops the claim: its answer no longer reaches the closed screen's dialog. */
    @Test
    public void closingTheScreenDropsTheClaim() throws Exception
    {
        // Only create() runs, with no start or resume, and destroy() follows at once, so the claim
        // begun at creation is still pending when the screen goes.
        ActivityController<ImportTokenActivity> controller = Robolectric.buildActivity(ImportTokenActivity.class,
                new Intent().putExtra("IMPORT_STRING", LINK)).create();
        TextView message = controller.get().progressDialog.findViewById(R.id.dialog_sub_text);
        controller.destroy();
        // Waits about 5 seconds. The text staying empty through the whole wait is what shows the
        // answer was dropped, so a shorter wait would prove less.
        for (int i = 0; i < 100 && message.getText().length() == 0; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", message.getText().toString());
    }
}
