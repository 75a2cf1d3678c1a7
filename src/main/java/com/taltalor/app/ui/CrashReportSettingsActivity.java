/*
 * Settings screen for crash reporting. A switch shows the crash_reporting_key preference from the
 * view model's repository, and an entry opens the newest stored crash report. Switch changes go to
 * CheckedChangeListener kind 1. In the report dialog, the clear button goes to
 * DialogActionListener kind 18, together with a callback that hides the entry. The help menu item
 * opens a HelpDialog.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evmusdt.wallet.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.ActionDialog;
import unnamed.BaseActivity;
import unnamed.CheckedChangeListener;
import unnamed.TokenStore;
import unnamed.CrashReportStore;
import unnamed.CrashReportViewModel;
import unnamed.DialogActionListener;
import unnamed.HelpDialog;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class CrashReportSettingsActivity extends BaseActivity
{
    public CrashReportViewModel viewModel;
    public SwitchMaterial crashReportSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_report_settings);
        setupToolbar();
        setToolbarTitle(getString(R.string.settings_title_crash_reporting));

        viewModel = new ViewModelProvider(this).get(CrashReportViewModel.class);

        crashReportSwitch = findViewById(R.id.switch_crash_report);
        // Reads the flag through the repository's prefs, cast to TokenStore; when the key is
        // absent, reporting counts as enabled.
        crashReportSwitch.setChecked(((TokenStore) viewModel.repository)
                .prefs.getBoolean("crash_reporting_key", true));
        crashReportSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        // The entry shows only while a report is stored.
        View latestReport = findViewById(R.id.crash_report_latest);
        latestReport.setVisibility(CrashReportStore.readLatestCrashReport(this).isEmpty() ? View.GONE : View.VISIBLE);
        // The entry is passed on so the dialog's clear action can hide it.
        latestReport.setOnClickListener(v -> showLatestCrashReport(latestReport));
    }

    /**
     * The newest report's exception and stack, scrolled within the dialog so its buttons stay
     * in view; clearing the reports also hides the entry that opened it.
     */
    public void showLatestCrashReport(View entry)
    {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setTitle(R.string.crash_report_latest);
        dialog.setupMessage();
        // The report is read again here instead of reusing the onCreate read, so the dialog shows
        // what is stored at the moment it opens.
        dialog.setSubText(CrashReportStore.readLatestCrashReport(this));
        dialog.subText.setMaxLines(12);
        dialog.subText.setMovementMethod(new ScrollingMovementMethod());
        dialog.setButton1(R.string.crash_report_clear,
                new DialogActionListener(this, dialog, (Runnable) () -> entry.setVisibility(View.GONE), 18));
        // OK only dismisses the dialog and leaves the stored reports in place.
        dialog.setButton2(R.string.dialog_ok, v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_help)
        {
            HelpDialog dialog = new HelpDialog(this);
            // The help dialog closes on back or on a tap outside it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        }
        // Other items go to the superclass; true is returned either way.
        super.onOptionsItemSelected(item);
        return true;
    }
}
