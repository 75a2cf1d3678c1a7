package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityHostBase;

public class WalletConnectSessionActivity extends ActivityHostBase {
    public WalletConnectSessionActivity() {
        super(16);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_connect_session);
        toolbar();
    }
}
