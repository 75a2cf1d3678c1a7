package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.BaseActivity;

/**
 * Opened from the WalletConnect row of the activity list: says that dapps are connected and may
 * send requests, and leads to the list of sessions where they can be ended.
 */
public class WalletConnectNotificationActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_connect_notification);
        toolbar();
        setToolbarTitle(R.string.title_wallet_connect);

        findViewById(R.id.button_sessions).setOnClickListener(v -> {
            startActivity(new Intent(this, WalletConnectSessionActivity.class));
            finish();
        });
    }
}
