/*
 * Drives the wallets screen under Robolectric. One HD wallet is saved first, then the Add menu
 * item and its confirmation create a second. The test follows the started intent into the
 * wallet-actions screen, then reopens the wallets list to check that both are listed. Wallet
 * creation finishes off the main thread, so waitFor alternates sleeps with draining the main
 * looper until the expected state appears.
 */
package com.taltalor.app.jobs.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.WalletActionsActivity;
import com.taltalor.app.ui.WalletsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import unnamed.NetworkRegistry;
import unnamed.WalletAlertDialog;

@RunWith(DeviceRunner.class)
public class WalletsAddWalletJobTest
{
    /**
     * The wallet that exists before Add, checked at the end to still be listed next to the newly
     * created one.
     */
    private static final String FIRST = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        // Polls at most 200 times at 50 ms, about ten seconds; it returns quietly on timeout, so
        // the assertion after each call is what fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
        {
            // The wallet is made on the io scheduler and delivered on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** My wallets' Add makes a new HD wallet, opens its actions with the backup offered, and lists it beside the first. */
    @Test
    public void addMakesANewWalletThatOffersItsBackupAndIsListed() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        WalletsActivity wallets = Robolectric.buildActivity(WalletsActivity.class).setup().get();
        Wallet first = new Wallet(FIRST);
        first.type = WalletType.HDKEY;
        // blockingGet waits for the save, so the first wallet is stored before Add runs.
        wallets.viewModel.walletRepository.save(first).blockingGet();

        shadowOf(wallets).clickMenuItem(R.id.action_add);
        WalletAlertDialog confirmation = (WalletAlertDialog) wallets.dialog;
        assertTrue(confirmation.isShowing());
        // button1 is the confirming button; the new wallet only appears after this click.
        confirmation.button1.performClick();
        ShadowActivity shadow = shadowOf(wallets);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent actions = shadow.getNextStartedActivity();
        assertNotNull("wallet actions not opened", actions);
        assertEquals(WalletActionsActivity.class.getName(), actions.getComponent().getClassName());
        assertTrue(actions.getBooleanExtra("isNewWallet", false));
        assertFalse(confirmation.isShowing());
        Wallet created = actions.getParcelableExtra("wallet");
        assertEquals(WalletType.HDKEY, created.type);
        // The test expects the created wallet to become the current wallet in preferences.
        assertEquals(created.address, wallets.preferences.getWalletAddress());

        // Launching the actions screen with the captured intent, whose isNewWallet flag is true,
        // is expected to show the backup reminder straight away.
        WalletActionsActivity opened = Robolectric.buildActivity(WalletActionsActivity.class, actions).setup().get();
        assertTrue(opened.dialog.isShowing());
        assertEquals(opened.getString(R.string.back_up_wallet_reminder), opened.dialog.subText.getText().toString());

        WalletsActivity reopened = Robolectric.buildActivity(WalletsActivity.class).setup().get();
        // A new screen instance reloads the list; the loop waits for at least five entries before
        // the address check.
        waitFor(() -> reopened.adapter.walletList.size() >= 5);
        java.util.List<String> listed = new java.util.ArrayList<>();
        // Each entry is cast to Wallet, so any entry of another type in walletList would throw
        // here.
        for (Object row : reopened.adapter.walletList) listed.add(((Wallet) row).address);
        assertTrue(listed.toString(), listed.contains(FIRST) && listed.contains(created.address));
    }
}
