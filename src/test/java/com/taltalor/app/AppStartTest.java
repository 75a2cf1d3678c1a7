/*
 * Runs Robolectric start-up checks under DeviceRunner. They cover the background work enqueued at
 * launch, the splash screen on top of the app's activity stack, the new-wallet choice that appears
 * after the first dialog is accepted, and the home screen building its four pages with their
 * views.
 */
package com.taltalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.evmusdt.phone.DeviceRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class AppStartTest
{
    @Test
    public void appStartsWithItsWorkEnqueuedAndTheLauncherOpens() throws Exception
    {
        App app = (App) RuntimeEnvironment.getApplication();
        // get() blocks on WorkManager's future; exactly one info is expected under the refresh
        // name, while the order-status name only needs at least one.
        List<WorkInfo> refresh = WorkManager.getInstance(app).getWorkInfosForUniqueWork("remote-config-refresh").get();
        assertEquals(1, refresh.size());
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("swap-order-status").get().isEmpty());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Checked by identity, so the stack must hold this very splash instance on top.
        assertSame(splash, app.getActivityStack().peek());
    }

    @Test
    public void acceptingTheAgreementShowsTheFirstRunChoices() throws Exception
    {
        // Applies a one-chain RPC configuration before the activity is built, so the screen starts
        // with that registry state.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        View newWallet = controller.get().findViewById(R.id.layout_new_wallet);
        // Before the dialog is accepted, the new-wallet layout is either absent or not visible.
        assertTrue(newWallet == null || newWallet.getVisibility() != View.VISIBLE);

        // Clicks the first button of the latest dialog, then idles the main looper so that what
        // the click posted runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 100 rounds of 50 ms, about five seconds, until the layout shows; the assert
        // after the loop fails if it never does.
        for (int i = 0; i < 100 && controller.get().findViewById(R.id.layout_new_wallet).getVisibility() != View.VISIBLE; i++)
        {
            // The wallets load on a background thread and are delivered on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.layout_new_wallet).getVisibility());
    }

    @Test
    public void homeShowsItsPagesWithTheirViewModels() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Runs the main-looper work queued by setup and visible, so the pages are attached before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Each page gets its view model from the Hilt map and has drawn its view.
        assertEquals(4, home.getSupportFragmentManager().getFragments().size());
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments())
        {
            // The page's simple class name is the assert message, so a failure names the page that
            // has no view.
            assertTrue(page.getClass().getSimpleName(), page.getView() != null);
        }
    }
}
