package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityHostBase;

public class WalletDiagnosticActivity extends ActivityHostBase {
    public WalletDiagnosticActivity() {
        super(18);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_diagnostic);
        toolbar();
    }
}
