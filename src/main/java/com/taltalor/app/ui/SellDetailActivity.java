package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

/**
 * Prepares a sale of tickets and shares its link.
 */
public class SellDetailActivity extends BaseActivity {
    public SellDetailActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 15));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_detail);
        toolbar();
    }
}
