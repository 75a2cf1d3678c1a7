package com.taltalor.app.ui.QRScanning;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class QRScannerActivity extends BaseActivity {
    public QRScannerActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 6));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        toolbar();
    }
}
