package com.taltalor.app.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.web3.entity.Web3Transaction;

import unnamed.BaseActivity;
import unnamed.ConfirmDialogOwner;
import unnamed.TokenScriptViewModel;
import unnamed.TransactionActionHost;
import unnamed.TransactionCallback;
import unnamed.SignatureFromKey;
import unnamed.WalletAlertDialog;

/**
 * Base of the screens that send a transaction of one token through the confirmation sheet: the
 * sheet asks them for the authentication, the gas settings and the signing, for the wallet and
 * chain of the view model.
 */
public abstract class TokenTransactionActivity extends BaseActivity implements TransactionActionHost, TransactionCallback {
    public TokenScriptViewModel viewModel;
    /** The token of the screen, from the CHAIN_ID and ADDRESS extras. */
    public Token token;
    /** Reports how a transaction ended; replaced by each new report. */
    public WalletAlertDialog alertDialog;
    /** Opens the gas settings from the sheet; the chosen speed goes back to it. */
    public ActivityResultLauncher<Intent> gasSettingsLauncher;

    /** The confirmation sheet on screen, or null. */
    protected abstract ConfirmDialogOwner confirmationSheet();

    /** Shows the layout with its toolbar, and takes the wallet and the token from the extras. */
    protected void setupTransactionScreen(int layoutId) {
        setContentView(layoutId);
        toolbar();
        viewModel = TokenScriptScreens.bindViewModel(this);
        token = viewModel.tokenService.getToken(viewModel.gasEstimator.chainId, getIntent().getStringExtra("ADDRESS"));
        gasSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    ConfirmDialogOwner sheet = confirmationSheet();
                    if (sheet != null) sheet.setCurrentGasIndex(result);
                });
    }

    public void showError(String message) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new WalletAlertDialog(this);
        alertDialog.setIconResource(R.drawable.ic_error);
        alertDialog.setTitle(R.string.error_transaction_failed);
        alertDialog.setSubText(message);
        alertDialog.setButton1Text(R.string.button_ok);
        alertDialog.setButton1Listener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    public void getAuthorisation(SignAuthenticationCallback callback) {
        viewModel.sessionService.getAuthenticationForSignature(viewModel.wallet, this, callback);
    }

    @Override
    public void sendTransaction(Web3Transaction transaction) {
        viewModel.eventService.requestSignature(transaction, viewModel.wallet, viewModel.gasEstimator.chainId, this);
    }

    @Override
    public void completeSendTransaction(Web3Transaction transaction, SignatureFromKey signature) {
        viewModel.eventService.sendTransaction(viewModel.wallet, viewModel.gasEstimator.chainId, transaction, signature);
    }

    @Override
    public WalletType getWalletType() {
        return viewModel.wallet == null ? WalletType.NOT_DEFINED : viewModel.wallet.type;
    }

    @Override
    public Object gasSelectLauncher() {
        return gasSettingsLauncher;
    }

    @Override
    public Object getGasService() {
        return viewModel.gasEstimator;
    }

    /** A failed send is reported in place of the sheet. */
    @Override
    public void onTransactionFailed(TransactionReturn result) {
        showError(result.throwable == null ? "" : result.throwable.getMessage());
        ConfirmDialogOwner sheet = confirmationSheet();
        if (sheet != null) sheet.dismiss();
    }
}
