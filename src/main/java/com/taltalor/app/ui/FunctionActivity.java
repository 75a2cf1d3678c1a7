package com.taltalor.app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.FunctionButtonBar;

import unnamed.ActionDialog;
import unnamed.ActivityHostBase;
import unnamed.GasEstimator;
import unnamed.TokenScriptViewModel;
import unnamed.TransactionCallback;

/**
 * Runs one TokenScript function: the values typed into its inputs are converted one by one, the
 * function can be run once none is pending, and its transaction is sent on the wallet's chain.
 */
public class FunctionActivity extends ActivityHostBase implements TransactionCallback {
    public TokenScriptViewModel viewModel;
    /** Gas estimates on the chain of the token (CHAIN_ID). */
    public GasEstimator estimator;
    /** Inputs whose values are still being converted; the function waits until none is left. */
    public int pendingInputCount;
    public FunctionButtonBar functionBar;
    /** The error about an input, replaced by each new one. */
    public ActionDialog errorDialog;

    public FunctionActivity() {
        super(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        toolbar();
        viewModel = TokenScriptScreens.bindViewModel(this);
        estimator = viewModel.gasEstimator;
        functionBar = findViewById(R.id.layoutButtons);
        functionBar.setPrimaryButtonText(R.string.action_confirm);
        functionBar.setPrimaryButtonEnabled(false);
    }

    /** One more input is converted; the function can run once none is pending. */
    public void onInputComplete() {
        functionBar.setPrimaryButtonEnabled(pendingInputCount <= 0);
    }

    /** An input could not be used: the function cannot run until it is typed again. */
    public static void showInputError(FunctionActivity activity, String message, String attributeName) {
        activity.functionBar.setPrimaryButtonEnabled(false);
        activity.errorDialog = TokenScriptScreens.showErrorDialog(activity, activity.errorDialog,
                TextUtils.isEmpty(attributeName) ? activity.getString(R.string.error_transaction_failed) : attributeName, message);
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
        showInputError(this, result.throwable == null ? "" : result.throwable.getMessage(), null);
    }
}
