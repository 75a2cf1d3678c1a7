package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

/**
 * Shows the signature that lets a ticket holder redeem tickets at the venue.
 */
public class RedeemSignatureDisplayActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int displayState = 0;

    /** Read by the listeners only to make sure this class is loaded. */
    public static int DEFAULT_MODE = 0;

    public RedeemSignatureDisplayActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 9));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_signature_display);
        toolbar();
    }
}
