/*
 * Runs the dapp browser fragment with its discover list and My Dapps page as child fragments and
 * checks that they stay in step with DAppStorage. The remote configuration supplies the listed
 * dapps, storage supplies which are already added, and each row's add and remove buttons change
 * both storage and the My Dapps adapter. The test ends by typing a bare host name into the
 * browser's address field.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.DApp;
import com.taltalor.app.util.DAppStorage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.DAppRemover;
import unnamed.DappBrowserFragment;
import unnamed.DiscoverDappsFragment;
import unnamed.RemoteConfig;

@RunWith(DeviceRunner.class)
public class DiscoverDappsFragmentJobTest
{
    /**
     * Searches only the row views the RecyclerView currently has attached, matching the name text
     * exactly; returns null when no attached row shows that name, which the callers turn into an
     * assertion failure.
     */
    private static View row(RecyclerView list, String name)
    {
        for (int i = 0; i < list.getChildCount(); i++)
        {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.name)).getText().toString())) return child;
        }
        return null;
    }

    /**
     * Reads storage afresh on each call, so it reflects clicks made since the last read; names
     * keep the stored order.
     */
    private static ArrayList<String> myDappNames()
    {
        ArrayList<String> names = new ArrayList<>();
        for (DApp dapp : DAppStorage.getMyDapps(RuntimeEnvironment.getApplication())) names.add(dapp.getName());
        return names;
    }

    @Test
    public void listedDappsShowWhetherTheyAreAddedAndCanBeAddedAndRemoved()
    {
        // Two listed dapps, Alpha and Beta; only Alpha is saved as added below, so the two rows
        // start in opposite states.
        new RemoteConfig(RuntimeEnvironment.getApplication()).applyRemoteConfig(
                "{\"dapps\":[{\"name\":\"Alpha\",\"url\":\"https://alpha.dapps.example\",\"description\":\"First\"},"
                        + "{\"name\":\"Beta\",\"url\":\"https://beta.dapps.example\",\"description\":\"Second\"}]}");
        DApp alpha = new DApp("Alpha", "https://alpha.dapps.example");
        alpha.setAdded(true);
        ArrayList<DApp> stored = new ArrayList<>();
        stored.add(alpha);
        DAppStorage.saveDApps(RuntimeEnvironment.getApplication(), stored);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DappBrowserFragment browser = new DappBrowserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();
        // Idling the main looper lets the browser's child fragments finish attaching before they
        // are looked up by container id.
        shadowOf(Looper.getMainLooper()).idle();
        DiscoverDappsFragment fragment = (DiscoverDappsFragment) browser.getChildFragmentManager()
                .findFragmentById(R.id.dapp_browser_discover);
        DAppRemover myDapps = (DAppRemover) browser.getChildFragmentManager().findFragmentById(R.id.dapp_browser_my_dapps_page);
        // The My Dapps page starts with the one stored entry.
        assertEquals(1, myDapps.adapter.getItemCount());
        RecyclerView list = fragment.getView().findViewById(R.id.discover_dapps_list);
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at a fixed 1080 by 1920 size; without this it has no children and row returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View alphaRow = row(list, "Alpha");
        View betaRow = row(list, "Beta");
        assertNotNull(alphaRow);
        assertNotNull(betaRow);
        assertEquals("Second", ((TextView) betaRow.findViewById(R.id.description)).getText().toString());
        assertEquals(View.VISIBLE, alphaRow.findViewById(R.id.remove).getVisibility());
        assertEquals(View.GONE, alphaRow.findViewById(R.id.add).getVisibility());
        assertEquals(View.VISIBLE, betaRow.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, betaRow.findViewById(R.id.remove).getVisibility());

        // Adding Beta flips its buttons, appends it after Alpha in storage and raises the My Dapps
        // adapter count from 1 to 2 without reloading the page.
        betaRow.findViewById(R.id.add).performClick();
        assertEquals(View.VISIBLE, betaRow.findViewById(R.id.remove).getVisibility());
        assertEquals(View.GONE, betaRow.findViewById(R.id.add).getVisibility());
        ArrayList<String> names = myDappNames();
        assertEquals(2, names.size());
        assertEquals("Beta", names.get(1));
        assertEquals(2, myDapps.adapter.getItemCount());

        // Removing Alpha flips its buttons back and leaves Beta as the only stored name.
        alphaRow.findViewById(R.id.remove).performClick();
        assertEquals(View.VISIBLE, alphaRow.findViewById(R.id.add).getVisibility());
        names = myDappNames();
        assertEquals(1, names.size());
        assertEquals("Beta", names.get(0));

        // An address typed into the browser's field loads in its web view.
        browser.urlInput.setText("beta.dapps.example");
        browser.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://beta.dapps.example", shadowOf(browser.webView).getLastLoadedUrl());
    }
}
