package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;

import unnamed.ActionDialog;
import unnamed.ActivityHostBase;
import unnamed.CallbackObserver;
import unnamed.ClaimCoordinator;
import unnamed.ImportTokenViewModel;
import unnamed.LazyHolder;
import unnamed.UiSchedulers;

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
        progressDialog.show();
        ClaimCoordinator claims = new ViewModelProvider(this).get(ClaimCoordinator.class);
        claims.claim(getIntent().getStringExtra("IMPORT_STRING"), getIntent().getLongExtra("CHAIN_ID", 1L))
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackObserver<Integer>(1, this::onClaimed, error -> showFailure(String.valueOf(error))));
    }

    /**
     * A claim the paymaster took (200) goes back to Home, where the tokens show; anything else is
     * reported, and OK closes this screen.
     */
    private void onClaimed(Integer status) {
        if (status != null && status == 200) {
            Toast.makeText(this, R.string.claim_done, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        showFailure(status == null ? getString(R.string.claim_not_supported) : "HTTP " + status);
    }

    private void showFailure(String reason) {
        progressDialog.prepare();
        progressDialog.setTitle(R.string.claim_failed);
        progressDialog.setMessage(reason);
        progressDialog.setButton1(R.string.ok, v -> finish());
    }
}
