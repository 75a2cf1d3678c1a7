package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class RedeemSignatureDisplayActivity extends BaseActivity {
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
