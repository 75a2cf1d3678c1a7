package com.taltalor.app.ui;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.web3.entity.Web3Transaction;

import unnamed.ConfirmDialogOwner;

/**
 * Base of the screens that run a token's TokenScript actions: each action's transaction goes
 * through the confirmation sheet and is signed and sent for the screen's wallet.
 */
public abstract class TokenScriptHostActivity extends TokenTransactionActivity {
    /** The confirmation sheet of the transaction being sent. */
    public ConfirmDialogOwner confirmationDialog;

    @Override
    protected ConfirmDialogOwner confirmationSheet() {
        return confirmationDialog;
    }

    /** A script action's transaction, with its gas estimated again, goes to the confirmation sheet. */
    public void confirmTransaction(Web3Transaction transaction) {
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }
        confirmationDialog = new ConfirmDialogOwner(this, transaction, token,
                token == null ? "" : token.getSymbol(), transaction.description, viewModel.tokenService, this);
        confirmationDialog.show();
    }

    @Override
    public void onTransactionFinalised(TransactionReturn result) {
        confirmationDialog.transactionWritten(result.hash);
    }
}
