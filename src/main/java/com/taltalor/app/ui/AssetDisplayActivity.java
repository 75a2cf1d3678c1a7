package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.web3.entity.Web3Transaction;

import unnamed.ActionDialog;
import unnamed.ActivityInjector2;
import unnamed.BaseActivity;
import unnamed.GasEstimator;
import unnamed.TokenScriptViewModel;
import unnamed.TransactionCallback;

/**
 * Shows the tokens of one contract with their TokenScript actions; an action's transaction is
 * sent on the token's chain once its gas is estimated again.
 */
public class AssetDisplayActivity extends BaseActivity implements TransactionCallback {
    public TokenScriptViewModel viewModel;
    /** Gas estimates on the chain of the token (CHAIN_ID). */
    public GasEstimator estimator;
    /** The dialog on screen (a warning or a failure); its buttons close it. */
    public ActionDialog dialog;

    public AssetDisplayActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 6));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_display);
        toolbar();
        viewModel = TokenScriptScreens.bindViewModel(this);
        estimator = viewModel.gasEstimator;
    }

    public void sendTransaction(Web3Transaction transaction) {
        viewModel.eventService.requestSignature(transaction, viewModel.wallet, estimator.chainId, this);
    }

    @Override
    public void onTransactionFinalised(TransactionReturn result) {
        TokenScriptScreens.finishWithTxHash(this, result.hash);
    }

    @Override
    public void onTransactionFailed(TransactionReturn result) {
        dialog = TokenScriptScreens.showErrorDialog(this, dialog, getString(R.string.error_transaction_failed),
                result.throwable == null ? "" : result.throwable.getMessage());
    }
}
