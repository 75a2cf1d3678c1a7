package com.taltalor.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

/**
 * Lists the wallet's tokens so each can be shown or hidden, and adds new ones.
 */
public class TokenManagementActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int MODE = 0;
    /** Holds back the search until typing pauses, so one lookup runs per pause. */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());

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
