package com.taltalor.app.ui;

import android.view.View;

import com.taltalor.app.entity.GasEstimate;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Function;
import org.web3j.utils.Numeric;

import java.math.BigInteger;

import unnamed.ClickActionListener2;
import unnamed.ConfirmDialogOwner;
import unnamed.GasEstimator;

/**
 * Base of the screens that transfer tokens of a contract: the transfer call goes through the
 * confirmation sheet and is signed and sent for the screen's wallet.
 */
public abstract class TokenTransferActivity extends TokenTransactionActivity {
    /** Gas estimates on the chain of the token (CHAIN_ID). */
    public GasEstimator gasContext;
    public Wallet wallet;
    /** The confirmation sheet of the transfer. */
    public ConfirmDialogOwner actionDialog;

    /** Shows the layout with its toolbar, and takes the wallet and the token from the extras. */
    protected void setupTransferScreen(int layoutId) {
        setupTransactionScreen(layoutId);
        wallet = viewModel.wallet;
        gasContext = viewModel.gasEstimator;
    }

    @Override
    protected ConfirmDialogOwner confirmationSheet() {
        return actionDialog;
    }

    /**
     * The wallet's call of the token contract for the receiving address: the screen's own
     * ClickActionListener2 kind has its gas estimated, then the sheet confirms it.
     */
    protected void sendTransferCall(View view, Function function, String toAddress, String method, int kind) {
        String data = FunctionEncoder.encode(function);
        Web3Transaction transaction = new Web3Transaction(new Address(wallet.address), new Address(token.getAddress()),
                BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, -1, data);
        new ClickActionListener2(this, transaction, Numeric.hexStringToByteArray(data), toAddress, method, kind).onClick(view);
    }

    /**
     * A transfer whose gas is known: the transfer call (payload) to the token contract goes to the
     * confirmation sheet, for the receiving address.
     */
    public void confirmWithEstimate(GasEstimate estimate, byte[] payload, String toAddress, String method) {
        Web3Transaction transaction = new Web3Transaction(new Address(toAddress),
                token == null ? null : new Address(token.getAddress()), BigInteger.ZERO, gasContext.gasPrice,
                estimate.getValue(), -1, Numeric.toHexString(payload), method);
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
        actionDialog = new ConfirmDialogOwner(this, transaction, token, method, toAddress, viewModel.tokenService, this);
        actionDialog.show();
    }

    /** The transfer went through: its hash is shown on the sheet. */
    @Override
    public void onTransactionFinalised(TransactionReturn result) {
        if (actionDialog != null) actionDialog.transactionWritten(result.hash);
    }
}
