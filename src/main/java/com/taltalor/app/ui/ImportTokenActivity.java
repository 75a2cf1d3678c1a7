package com.taltalor.app.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;

import unnamed.ActionDialog;
import unnamed.ActivityHostBase;
import unnamed.ImportTokenViewModel;

/**
 * Imports the tokens of a link on the link's chain (CHAIN_ID); a progress dialog stays up while
 * the import runs.
 */
public class ImportTokenActivity extends ActivityHostBase {
    public static int INIT_FLAG = 0;
    public ImportTokenViewModel viewModel;
    /** Shown while the import runs; closed once its transaction hash is known. */
    public ActionDialog progressDialog;

    public ImportTokenActivity() {
        super(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_token);
        toolbar();
        viewModel = new ViewModelProvider(this).get(ImportTokenViewModel.class);
        viewModel.setNetwork(getIntent().getLongExtra("CHAIN_ID", 1L));
        progressDialog = new ActionDialog(this);
        progressDialog.setTitle(R.string.message_wait);
        progressDialog.showProgress();
    }
}
