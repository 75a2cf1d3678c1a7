package com.taltalor.app.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;

import unnamed.ActionClickListener;
import unnamed.ActionDialog;
import unnamed.ActivityHostBase;
import unnamed.CallbackObserver;
import unnamed.ClaimCoordinator;
import unnamed.DialogCancelHandler;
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
    /** The claim in flight; disposed when the screen goes, so its result no longer reaches it. */
    public CallbackObserver<String> claim;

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
                .subscribe(claim = new CallbackObserver<String>(1, this::onClaimed, error -> showFailure(error.getMessage())));
    }

    @Override
    public void onDestroy() {
        claim.dispose();
        super.onDestroy();
    }

    /**
     * The paymaster sent the claim: the dialog shows its transaction; its button copies the
     * transaction's explorer link, and it or closing the dialog goes back to Home, where the
     * tokens show.
     */
    private void onClaimed(String hash) {
        progressDialog.prepare();
        progressDialog.setTitle(R.string.claim_done);
        progressDialog.setMessage(hash);
        progressDialog.setButton1(R.string.button_copy, new ActionClickListener(15, this, hash));
        progressDialog.setOnCancelListener(new DialogCancelHandler(this, 4));
    }

    /** A refused claim is reported; OK closes the dialog and this screen. */
    private void showFailure(String reason) {
        progressDialog.prepare();
        progressDialog.setTitle(R.string.claim_failed);
        progressDialog.setMessage(reason);
        progressDialog.setButton1(R.string.ok, v -> {
            progressDialog.dismiss();
            finish();
        });
    }
}
