package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class TokenScriptJsActivity extends BaseActivity {
    public TokenScriptJsActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 29));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_script_js);
        toolbar();
    }
}
