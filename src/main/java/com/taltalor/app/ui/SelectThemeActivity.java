package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class SelectThemeActivity extends BaseActivity {
    public SelectThemeActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 14));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);
        toolbar();
    }
}
