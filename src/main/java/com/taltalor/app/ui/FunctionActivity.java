package com.taltalor.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokenscript.TokenscriptFunction;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.token.entity.TSAction;
import com.taltalor.token.tools.TokenDefinition;

import org.web3j.abi.FunctionEncoder;

import java.math.BigInteger;

import unnamed.ActionClickListener;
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
        // The script's transaction of the function, for the first of the token ids, from the wallet.
        String function = getIntent().getStringExtra("FUNCTION");
        String ids = getIntent().getStringExtra("TID");
        Token token = viewModel.tokenService.getToken(estimator.chainId, getIntent().getStringExtra("ADDRESS"));
        TokenDefinition definition = viewModel.assetService.getDefinition(token);
        TSAction action = definition == null ? null : definition.getActions().get(function);
        if (action == null || action.function == null || viewModel.wallet == null || TextUtils.isEmpty(ids)) {
            return;
        }
        BigInteger tokenId = new BigInteger(ids.split(",")[0].trim());
        setToolbarTitle(function + " #" + tokenId);
        String data = FunctionEncoder.encode(TokenscriptFunction.buildFunction(action.function, action.args, tokenId,
                viewModel.wallet.address, null));
        Web3Transaction transaction = new Web3Transaction(new Address(viewModel.wallet.address), new Address(token.getAddress()),
                BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, -1, data);
        functionBar.setPrimaryButtonClickListener(new ActionClickListener(14, this, new Pair<>(function, transaction)));
        onInputComplete();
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
