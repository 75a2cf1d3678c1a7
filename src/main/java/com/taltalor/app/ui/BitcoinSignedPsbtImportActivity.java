/*
 * Screen for importing a signed PSBT, entered by typing, pasting, scanning a QR code or opening a
 * file, and then broadcasting it. The two launchers are registered as field initializers, and
 * their results come back through PsbtResultCallback. The click listeners are told apart by a
 * selector number and call back into this activity. A single busy flag, set through setBusy, locks
 * the input and the source buttons, while updateBroadcastButton enables broadcasting only when the
 * activity is idle and the trimmed text is not blank.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BaseActivity;
import unnamed.PsbtResultCallback;
import unnamed.PsbtClickListener;
import unnamed.DelegatingTextWatcher;
import unnamed.ActivityResultContract;
import unnamed.EditTextUtils;
import androidx.activity.result.ActivityResultLauncher;

public class BitcoinSignedPsbtImportActivity extends BaseActivity {

    public TextInputLayout psbtLayout;
    public EditText psbtInput;
    public View broadcastButton;
    public View pasteButton;
    public View clearButton;
    public View scanButton;
    public View openButton;
    public TextView statusText;
    /**
     * Plain boolean, so it should only be read and written on the main thread, which setBusy's
     * view calls already require.
     */
    public boolean busy;
    /**
     * One background thread, so broadcast or load tasks cannot run at the same time; it is shut
     * down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Registered during construction because activity result launchers must be registered before
     * the activity reaches STARTED, and registering them later throws.
     */
    public final ActivityResultLauncher openFileLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContract(1), new PsbtResultCallback(this, 1));

    public final ActivityResultLauncher scanQrLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContract(5), new PsbtResultCallback(this, 0));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitcoin_signed_psbt_import);
        setupToolbar();
        setTitle(R.string.bitcoin_import_signed_psbt);

        psbtInput = findViewById(R.id.bitcoin_signed_psbt);
        psbtLayout = findViewById(R.id.bitcoin_signed_psbt_layout);
        statusText = findViewById(R.id.bitcoin_signed_psbt_status);
        broadcastButton = findViewById(R.id.bitcoin_signed_psbt_broadcast);
        pasteButton = findViewById(R.id.bitcoin_signed_psbt_paste);
        clearButton = findViewById(R.id.bitcoin_signed_psbt_clear);
        scanButton = findViewById(R.id.bitcoin_scan_signed_psbt);
        openButton = findViewById(R.id.bitcoin_open_signed_psbt);

        broadcastButton.setOnClickListener(new PsbtClickListener(this, 0));
        pasteButton.setOnClickListener(new PsbtClickListener(this, 1));
        clearButton.setOnClickListener(new PsbtClickListener(this, 2));
        scanButton.setOnClickListener(new PsbtClickListener(this, 3));
        openButton.setOnClickListener(new PsbtClickListener(this, 4));
        findViewById(R.id.bitcoin_signed_psbt_copy_status).setOnClickListener(new PsbtClickListener(this, 5));
        // Each edit re-checks the broadcast button, so clearing the field disables it right away.
        psbtInput.addTextChangedListener(new DelegatingTextWatcher(this, 2));
        // Sets the initial state, so broadcast starts out disabled while the field is empty.
        updateBroadcastButton();
    }

    /**
     * The copy-status button is not in this list, so it stays usable while busy.
     */
    public final void setBusy(boolean busy) {
        this.busy = busy;
        psbtInput.setEnabled(!busy);
        pasteButton.setEnabled(!busy);
        clearButton.setEnabled(!busy);
        scanButton.setEnabled(!busy);
        openButton.setEnabled(!busy);
        updateBroadcastButton();
    }

    public final void updateBroadcastButton() {
        // Whitespace-only input such as "   " trims to empty and keeps broadcast disabled.
        String normalized = psbtInput.getText() == null ? "" : EditTextUtils.trimmedText(psbtInput);
        broadcastButton.setEnabled(!busy && !normalized.isEmpty());
    }

    @Override
    public final void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}
