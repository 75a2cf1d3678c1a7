package com.taltalor.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.FunctionButtonBar;

import unnamed.ActivityInjector;
import unnamed.BaseActivity;
import unnamed.HiltComponentImpl;

/**
 * Shows the wallet's seed phrase after the scammer warning. The key service authenticates the
 * user before it hands the phrase over; the window is secure so the phrase never reaches
 * screenshots or the recent-apps preview.
 */
public class ShowSeedActivity extends BaseActivity implements MultiChainMnemonicCallback {
    public Wallet wallet;

    private TextView seedText;
    private View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_show_seed);
        toolbar();
        setToolbarTitle(R.string.show_seed_phrase);

        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null) {
            finish();
            return;
        }
        seedText = findViewById(R.id.text_seed_phrase);
        progress = findViewById(R.id.progress);
        // Continue: the phrase has been seen, so the screen closes and clears it.
        ((FunctionButtonBar) findViewById(R.id.layoutButtons)).setPrimaryButtonClickListener(v -> finish());

        ActivityInjector keyService = (ActivityInjector) ((HiltComponentImpl) generatedComponent())
                .singletonComponent.activityInjector.get();
        keyService.fetchMnemonic(wallet, this);
    }

    @Override
    public void onMnemonic(String mnemonic) {
        progress.setVisibility(View.GONE);
        seedText.setText(mnemonic);
    }

    @Override
    public void onError(String error) {
        progress.setVisibility(View.GONE);
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        finish();
    }

    /** The phrase is dropped from the view as soon as the screen is left. */
    @Override
    protected void onStop() {
        super.onStop();
        if (seedText != null) {
            seedText.setText(null);
        }
        finish();
    }
}
