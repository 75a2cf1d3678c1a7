/*
 * Runs HomeActivity against two wallet states: one stored wallet whose address is in
 * WalletFragment.postponedBackups, and no stored wallet at all. Both tests poll the main looper in
 * 50 ms steps for up to 100 rounds after setup returns, waiting either for the reminder toast or
 * for Home to finish. Chain 1 endpoints are applied before each test.
 */
package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountStore;
import unnamed.NetworkRegistry;
import unnamed.WalletFragment;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class HomeWalletCheckJobTest
{
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    /**
     * Runs before each test so chain 1 has an RPC entry whenever Home starts.
     */
    @Before
    public void chainEndpoints()
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
    }

    /** A wallet with no backup whose reminder was put off in this run is reminded when Home shows. */
    @Test
    public void aPutOffBackupIsRemindedWhenHomeShows() throws Exception
    {
        new WalletRepository(new AccountStore(RuntimeEnvironment.getApplication())).save(new Wallet(OWNER)).blockingGet();
        // postponedBackups is static, so the address is removed in finally. Otherwise it would
        // stay in the set for later tests in the same process.
        WalletFragment.postponedBackups.add(OWNER);
        try
        {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            String warning = home.getString(R.string.postponed_backup_warning);
            // Loops until the latest toast text equals the warning or 100 rounds have passed. The
            // assertion after the loop reports a timeout.
            for (int i = 0; i < 100 && !warning.equals(ShadowToast.getTextOfLatestToast()); i++)
            {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(warning, ShadowToast.getTextOfLatestToast());
        }
        finally
        {
            WalletFragment.postponedBackups.remove(OWNER);
        }
    }

    /** With no wallet left (the last one deleted), Home hands over to the start screen and closes. */
    @Test
    public void withNoWalletLeftHomeStartsOver() throws Exception
    {
        // This test saves no wallet before starting Home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < 100 && !home.isFinishing(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(home.isFinishing());
        Intent started = shadowOf(home).getNextStartedActivity();
        // Takes started Intents in order until one names the splash screen by class, skipping any
        // others Home started first.
        while (started != null && !SplashActivity.class.getName().equals(started.getComponent().getClassName()))
        {
            started = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
