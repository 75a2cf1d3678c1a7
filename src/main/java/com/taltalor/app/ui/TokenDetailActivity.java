package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.WalletAlertDialog;

/**
 * Detail of one token with its TokenScript actions.
 */
public class TokenDetailActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int classInitMarker = 0;
    /** Reports how a transaction ended; replaced by each new report. */
    public WalletAlertDialog alertDialog;

    public TokenDetailActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 26));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_detail);
        toolbar();
    }
}
