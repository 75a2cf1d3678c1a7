/*
 * Shows an interstitial built on the seed-display layout, whose single primary button opens
 * ShowSeedActivity for the wallet taken from this screen's intent. The orientation is locked to
 * the one the device has when the screen opens, and the seed layout's progress spinner is hidden.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.FunctionButtonBar;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.BaseActivity;

@AndroidEntryPoint
public class ScammerWarningActivity extends BaseActivity
{
    /**
     * Taken from the intent's "wallet" extra and passed on under the same key.
     */
    public Wallet wallet;

    private FunctionButtonBar buttonBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Fixes the orientation to the current one, so turning the device does not rotate this
        // screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initToolbar();

        wallet = getIntent().getParcelableExtra("wallet");

        setContentView(R.layout.activity_show_seed);

        buttonBar = findViewById(R.id.layoutButtons);
        // The seed screen's spinner waits for the phrase, which this screen never loads.
        findViewById(R.id.progress).setVisibility(View.GONE);
        // The window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initToolbar();

        setToolbarTitle(getString(R.string.empty));

        buttonBar.setPrimaryButtonText(R.string.show_seed_phrase);
        // Each tap starts a new ShowSeedActivity; this screen stays on the back stack.
        buttonBar.setPrimaryButtonClickListener(v -> {
            Intent intent = new Intent(ScammerWarningActivity.this, ShowSeedActivity.class);
            intent.putExtra("wallet", wallet);
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
