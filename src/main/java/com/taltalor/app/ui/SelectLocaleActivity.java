package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class SelectLocaleActivity extends BaseActivity {
    public SelectLocaleActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 13));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_locale);
        toolbar();
    }
}
