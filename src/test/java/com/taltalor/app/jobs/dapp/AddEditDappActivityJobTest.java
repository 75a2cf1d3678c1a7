/*
 * Drives the dapp bookmark editor through Robolectric in its two modes and checks what reaches
 * DAppStorage. The open helper builds the editor from an intent carrying a mode number and a DApp;
 * the tests show mode 0 labels the button with the add text and mode 1 with the save text. The
 * middle test starts from the browser side instead: it loads a page, feeds it a title, presses the
 * browser's add button and inspects the intent the host was asked to start, so together the tests
 * follow a bookmark from a loaded page to a stored entry to an edited one.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.DApp;
import com.taltalor.app.ui.AddEditDappActivity;
import com.taltalor.app.util.DAppStorage;
import com.taltalor.app.widget.InputView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.DappBrowserFragment;

@RunWith(DeviceRunner.class)
public class AddEditDappActivityJobTest
{
    private static AddEditDappActivity open(int mode, DApp dapp)
    {
        // The extras are keyed "mode" and "dapp", the same keys the browser test reads back from
        // the intent the browser starts; setup() carries the activity through create, start and
        // resume so its views are filled in before the test reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditDappActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("dapp", dapp);
        return Robolectric.buildActivity(AddEditDappActivity.class, intent).setup().get();
    }

    @Test
    public void addingABookmarkPutsItUnderMyDapps()
    {
        // Mode 0 with a DApp prefills both fields from it, as the next asserts show; storage
        // starts with no saved dapps here, which is why the list after saving holds exactly one
        // entry.
        AddEditDappActivity screen = open(0, new DApp("Swap Site", "https://swap.dapps.example/app"));
        InputView title = screen.findViewById(R.id.dapp_title);
        InputView url = screen.findViewById(R.id.dapp_url);
        Button confirm = screen.findViewById(R.id.btn_confirm);
        assertEquals(screen.getString(R.string.action_add), confirm.getText().toString());
        assertEquals("Swap Site", title.getText().toString());
        assertEquals("https://swap.dapps.example/app", url.getText().toString());

        // The padded title is stored as "My Swap", so the editor trims surrounding spaces before
        // saving; the URL is left as prefilled.
        title.setText("  My Swap  ");
        confirm.performClick();

        // Confirming both saves and closes the screen; isFinishing is true once finish() has been
        // called.
        assertTrue(screen.isFinishing());
        ArrayList<DApp> mine = DAppStorage.getMyDapps(RuntimeEnvironment.getApplication());
        assertEquals(1, mine.size());
        assertEquals("My Swap", mine.get(0).getName());
        assertEquals("https://swap.dapps.example/app", mine.get(0).getUrl());
    }

    /** A page loaded in the browser, once it has its title, is offered to the add mode. */
    @Test
    public void aLoadedPageIsOfferedForAdding()
    {
        // A bare FragmentActivity hosts the browser fragment so its add button can be clicked
        // without the home screen; commitNow attaches the fragment before the next line uses it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DappBrowserFragment browser = new DappBrowserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();
        browser.loadUrl("https://pools.example.org");
        // The title arrives through the web view's chrome client, as a real page load delivers it,
        // and it is sent before the click so the add button has a name to offer.
        shadowOf(browser.webView).getWebChromeClient().onReceivedTitle(browser.webView, "Pools");
        browser.getView().findViewById(R.id.dapp_browser_add).performClick();

        // The shadow records the intent the host was asked to start instead of launching it; the
        // -1 default makes a missing mode extra fail instead of passing as 0.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AddEditDappActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("mode", -1));
        DApp page = next.getParcelableExtra("dapp");
        assertEquals("Pools", page.getName());
        assertEquals("https://pools.example.org", page.getUrl());
    }

    @Test
    public void editingABookmarkReplacesItAndKeepsItUnderMyDapps()
    {
        DApp first = new DApp("First", "https://first.dapps.example");
        first.setAdded(true);
        DApp second = new DApp("Second", "https://second.dapps.example");
        second.setAdded(true);
        ArrayList<DApp> stored = new ArrayList<>();
        stored.add(first);
        stored.add(second);
        // Both stored entries are marked added; the getMyDapps read after the edit finds both of
        // them.
        DAppStorage.saveDApps(RuntimeEnvironment.getApplication(), stored);

        // Mode 1 edits the passed entry in place: after the URL change the list still has two
        // items in the same order, with only the second entry's URL replaced and its name kept.
        AddEditDappActivity screen = open(1, second);
        Button confirm = screen.findViewById(R.id.btn_confirm);
        assertEquals(screen.getString(R.string.action_save), confirm.getText().toString());
        InputView url = screen.findViewById(R.id.dapp_url);
        url.setText("https://second-new.dapps.example");
        confirm.performClick();

        assertTrue(screen.isFinishing());
        ArrayList<DApp> mine = DAppStorage.getMyDapps(RuntimeEnvironment.getApplication());
        assertEquals(2, mine.size());
        assertEquals("First", mine.get(0).getName());
        assertEquals("Second", mine.get(1).getName());
        assertEquals("https://second-new.dapps.example", mine.get(1).getUrl());
    }
}
