/*
 * Two rows on a support screen hand work to other screens: the email row builds a mailto intent
 * from string resources, and the crash-report row opens CrashReportSettingsActivity; neither
 * expects a result back.
 */
package com.taltalor.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

/**
 * Ways to get help: write to support with the mail app, or open the crash report settings that
 * decide what is sent with a report.
 */
public class SupportSettingsActivity extends BaseActivity {
    public SupportSettingsActivity() {
        // The listener runs once the activity's context becomes available, before onCreate.
        addOnContextAvailableListener(new ActivityInjectionTask(this, 22));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_settings);
        toolbar();
        setToolbarTitle(R.string.title_support);

        findViewById(R.id.settings_email).setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto URI matches only apps that handle mailto links, so mail
            // apps answer and the support address arrives prefilled.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_email_subject));
            try {
                // When no app handles the intent, startActivity throws ActivityNotFoundException;
                // the catch turns that into a short toast instead of a crash.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_email_app, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.settings_crash_reports).setOnClickListener(v ->
                startActivity(new Intent(this, CrashReportSettingsActivity.class)));
    }
}
