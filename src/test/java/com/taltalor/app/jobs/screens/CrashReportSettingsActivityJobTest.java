package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.taltalor.app.ui.CrashReportSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionDialog;
import unnamed.CrashReportStore;
import unnamed.HelpDialog;

@RunWith(DeviceRunner.class)
public class CrashReportSettingsActivityJobTest
{
    /**
     * The switch starts on (no stored choice), turning it off stores "crash_reporting_key"
     * false, the screen opened again shows the stored choice, and its menu opens the help.
     */
    @Test
    public void switchStoresTheCrashReportingChoice()
    {
        ActivityController<CrashReportSettingsActivity> controller =
                Robolectric.buildActivity(CrashReportSettingsActivity.class).setup();
        SwitchMaterial toggle = controller.get().findViewById(R.id.switch_crash_report);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("crash_reporting_key", true));
        controller.pause().stop().destroy();

        CrashReportSettingsActivity reopened = Robolectric.buildActivity(CrashReportSettingsActivity.class).setup().get();
        assertFalse(((SwitchMaterial) reopened.findViewById(R.id.switch_crash_report)).isChecked());

        // The menu offers the help dialog.
        Menu menu = new RoboMenu(reopened);
        reopened.onCreateOptionsMenu(menu);
        assertTrue(reopened.onOptionsItemSelected(menu.findItem(R.id.action_help)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
    }

    /**
     * A crash on an app thread is stored by the app's handler; the screen's entry shows its
     * exception, and Clear empties the store, closes the dialog and hides the entry.
     */
    @Test
    public void latestCrashReportIsShownAndCleared() throws Exception
    {
        Thread failing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        failing.start();
        failing.join();
        CrashReportSettingsActivity screen = Robolectric.buildActivity(CrashReportSettingsActivity.class).setup().get();
        View entry = screen.findViewById(R.id.crash_report_latest);
        entry.performClick();
        ActionDialog dialog = (ActionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.subText.getText().toString().startsWith(
                "java.lang.IllegalStateException\n\njava.lang.IllegalStateException: boom"));

        dialog.button1.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals("", CrashReportStore.readLatestCrashReport(screen));
    }
}
