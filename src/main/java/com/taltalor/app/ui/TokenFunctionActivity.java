package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class TokenFunctionActivity extends BaseActivity {
    public TokenFunctionActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 27));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_function);
        toolbar();
    }
}
