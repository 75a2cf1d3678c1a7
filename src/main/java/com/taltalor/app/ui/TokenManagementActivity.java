package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

/**
 * Lists the wallet's tokens so each can be shown or hidden, and adds new ones.
 */
public class TokenManagementActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int MODE = 0;

    public TokenManagementActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 28));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_management);
        toolbar();
    }
}
