package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class SelectCurrencyActivity extends BaseActivity {
    public SelectCurrencyActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 12));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_currency);
        toolbar();
    }
}
