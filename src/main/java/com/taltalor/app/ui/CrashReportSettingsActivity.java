package com.taltalor.app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evmusdt.wallet.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.BaseActivity;
import unnamed.CheckedChangeListener;
import unnamed.TokenStore;
import unnamed.CrashReportViewModel;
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
        // Crash reporting counts as on unless the stored flag says otherwise.
        crashReportSwitch.setChecked(((TokenStore) viewModel.repository)
                .prefs.getBoolean("crash_reporting_key", true));
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        crashReportSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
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
            // The help dialog closes on back or on a touch outside it.
            HelpDialog dialog = new HelpDialog(this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        }
        // Returns true even when the base class does not handle the item.
        super.onOptionsItemSelected(item);
        return true;
    }
}
