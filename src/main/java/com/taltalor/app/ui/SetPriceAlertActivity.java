package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class SetPriceAlertActivity extends BaseActivity {
    public SetPriceAlertActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 17));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_price_alert);
        toolbar();
    }
}
