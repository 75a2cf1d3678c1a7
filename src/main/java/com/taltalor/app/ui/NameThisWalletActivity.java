package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityHostBase;

/**
 * Gives the current wallet a name.
 */
public class NameThisWalletActivity extends ActivityHostBase {
    public NameThisWalletActivity() {
        super(6);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_this_wallet);
        toolbar();
    }
}
