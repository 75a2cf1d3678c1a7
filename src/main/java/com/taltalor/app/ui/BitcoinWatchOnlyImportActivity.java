/*
 * Builds the import form, with a name field, a key field and a status line. Each button gets a
 * WatchOnlyImportClickListener, which tells the save, copy-status, paste, scan and clear actions
 * apart by the index 0 to 4 passed with this activity. The listener reaches the views through the
 * public fields set here, so onCreate must run before any click.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;

import unnamed.BaseActivity;
import unnamed.KindedCallbackHandler;
import unnamed.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.WatchOnlyImportClickListener;

public class BitcoinWatchOnlyImportActivity extends BaseActivity
{
    public static final int INITIAL_STATE = 0;

    public EditText nameInput;
    public EditText keyInput;
    public TextView statusView;
    /**
     * Registered in a field initializer, during construction, because an activity result launcher
     * must be registered before the activity is started.
     */
    public final ActivityResultLauncher importLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContract(5), new KindedCallbackHandler(this, 5));

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitcoin_watch_only_import);
        setupToolbar();
        setTitle(R.string.bitcoin_import_watch_only);

        nameInput = findViewById(R.id.bitcoin_import_name);
        keyInput = findViewById(R.id.bitcoin_import_key);
        statusView = findViewById(R.id.bitcoin_import_status);

        findViewById(R.id.bitcoin_import_save).setOnClickListener(new WatchOnlyImportClickListener(this, 0));
        findViewById(R.id.bitcoin_import_copy_status).setOnClickListener(new WatchOnlyImportClickListener(this, 1));
        findViewById(R.id.bitcoin_import_paste).setOnClickListener(new WatchOnlyImportClickListener(this, 2));
        findViewById(R.id.bitcoin_import_scan).setOnClickListener(new WatchOnlyImportClickListener(this, 3));
        findViewById(R.id.bitcoin_import_clear).setOnClickListener(new WatchOnlyImportClickListener(this, 4));
    }
}
