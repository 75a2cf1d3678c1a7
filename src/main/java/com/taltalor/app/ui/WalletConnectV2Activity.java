package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityHostBase;

public class WalletConnectV2Activity extends ActivityHostBase {
    public WalletConnectV2Activity() {
        super(17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_connect_v2);
        toolbar();
    }
}
