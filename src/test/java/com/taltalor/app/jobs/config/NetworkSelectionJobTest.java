package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.ui.AddCustomRPCNetworkActivity;
import com.taltalor.app.ui.NetworkChooserActivity;
import com.taltalor.app.ui.NetworkToggleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.AppComponent;
import unnamed.MultiViewAdapter;
import unnamed.NetworkItem;
import unnamed.NetworkRegistry;
import unnamed.TestnetConfirmationDialog;
import unnamed.WalletTokenSync;

/**
 * The network screen keeps its test networks hidden until the user confirms the testnet
 * warning; backing out of the warning turns the switch off again, and leaving the screen stores
 * the choice for the token sync; a network from the add form is stored and its RPC used.
 */
@RunWith(DeviceRunner.class)
public class NetworkSelectionJobTest
{
    @Test
    public void testnetsShowOnlyAfterConfirmationAndTheChoiceIsStored()
    {
        WalletTokenSync sync = ((AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent()).walletTokenSync.get();
        NetworkToggleActivity activity = Robolectric.buildActivity(NetworkToggleActivity.class).setup().get();
        assertFalse(activity.testnetSwitch.isChecked());
        assertEquals(View.GONE, activity.testList.getVisibility());

        // Switching on asks first; cancelling the warning turns the switch back off.
        activity.testnetSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof TestnetConfirmationDialog);
        assertTrue(warning.isShowing());
        assertEquals(View.GONE, activity.testList.getVisibility());
        warning.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.testnetSwitch.isChecked());
        assertEquals(View.GONE, activity.testList.getVisibility());

        // Switching on and accepting shows the test networks.
        activity.testnetSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.enable_testnet_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        assertTrue(activity.testnetSwitch.isChecked());
        assertEquals(View.VISIBLE, activity.testList.getVisibility());
        assertTrue(activity.testList.getAdapter().getItemCount() > 0);

        // Polygon ticked; leaving stores the choice and reports it to the caller.
        for (NetworkItem item : (List<NetworkItem>) ((MultiViewAdapter) activity.mainList.getAdapter()).items)
        {
            item.checked |= item.chainId == 137L;
        }
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.preferences.prefs.getBoolean("testnet_enabled", false));
        // The chosen networks stay set for the token sync, which takes them up.
        assertTrue(activity.preferences.prefs.getBoolean("set_filters", false));
        assertTrue(sync.chainIds.contains(137L));

        NetworkToggleActivity reopened = Robolectric.buildActivity(NetworkToggleActivity.class).setup().get();
        assertTrue(reopened.testnetSwitch.isChecked());
        assertEquals(View.VISIBLE, reopened.testList.getVisibility());

        // Switching off needs no confirmation and hides the test networks at once.
        reopened.testnetSwitch.performClick();
        assertEquals(View.GONE, reopened.testList.getVisibility());
        assertFalse(reopened.preferences.prefs.getBoolean("testnet_enabled", true));

        // A network the add form returns is stored and listed, also on the next visit.
        Intent form = new Intent().putExtra("name", "Local chain").putExtra("rpc_url", "https://rpc.chains.example/100")
                .putExtra("chain_id", 100L).putExtra("symbol", "LCL");
        reopened.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(reopened).getNextStartedActivityForResult().intent;
        assertEquals(AddCustomRPCNetworkActivity.class.getName(), add.getComponent().getClassName());
        shadowOf(reopened).receiveResult(add, Activity.RESULT_OK, form);
        assertEquals("Local chain", new NetworkRegistry(RuntimeEnvironment.getApplication()).getNetworkByChain(100L).name);
        // Its own endpoint is the one the chain's calls go to.
        assertArrayEquals(new String[]{"https://rpc.chains.example/100"}, NetworkRegistry.getRpcUrls(100L));
    }

    /** The network picker keeps one network checked: the last one tapped, which leaving returns. */
    @Test
    public void thePickerChecksOnlyTheLastTappedNetwork()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkChooserActivity.class).putExtra("CHAIN_ID", 1L);
        NetworkChooserActivity picker = Robolectric.buildActivity(NetworkChooserActivity.class, intent).setup().get();
        RecyclerView list = picker.mainList;
        List<NetworkItem> items = (List<NetworkItem>) ((MultiViewAdapter) list.getAdapter()).items;
        for (long chainId : new long[]{137L, 56L})
        {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < items.size(); i++)
            {
                if (items.get(i).chainId == chainId) list.getChildAt(i).findViewById(R.id.layout_list_item).performClick();
            }
        }
        for (NetworkItem item : items)
        {
            assertEquals(item.name, item.chainId == 56L, item.checked);
        }
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(56L, shadowOf(picker).getResultIntent().getLongExtra("CHAIN_ID", -1L));
    }
}
