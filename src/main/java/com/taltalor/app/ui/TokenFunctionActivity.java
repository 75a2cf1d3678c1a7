package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

/**
 * Runs one TokenScript function of a token.
 */
public class TokenFunctionActivity extends BaseActivity {
    /** Request code of the screens this one starts for a result. */
    public static final int REQUEST_CODE = 1;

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
