package com.taltalor.app.ui.QRScanning;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.evmusdt.wallet.R;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.MultiplexedCallback;

/**
 * Scans one QR code with the camera and hands its text back as {@code QR_SCAN_CODE}. A
 * WalletConnect pairing URI ("wc:") goes straight to the WalletConnect screen instead. Callers
 * say what they expect with {@code resultType} and where the scan started with {@code source}.
 */
public class QRScannerActivity extends BaseActivity {
    /** Any kind other than 0 makes the callback treat its value as a scan result. */
    private static final int SCAN_RESULT_KIND = 1;

    public ActivityResultLauncher<ScanOptions> scanLauncher;

    public QRScannerActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 6));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        toolbar();
        setToolbarTitle(R.string.action_scan_dapp);

        MultiplexedCallback resultHandler = new MultiplexedCallback(this, SCAN_RESULT_KIND);
        scanLauncher = registerForActivityResult(new ScanContract(), resultHandler::onResultReceived);
        if (savedInstanceState == null) {
            ScanOptions options = new ScanOptions();
            options.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
            options.setPrompt(getString(R.string.message_scan_qr));
            options.setBeepEnabled(false);
            options.setOrientationLocked(true);
            scanLauncher.launch(options);
        }
    }
}
