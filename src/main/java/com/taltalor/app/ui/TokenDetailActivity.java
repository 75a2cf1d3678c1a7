package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class TokenDetailActivity extends BaseActivity {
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
