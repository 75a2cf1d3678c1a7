package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.StandardFunctionInterface;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.app.widget.TokenDetailView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.ConfirmDialogOwner;
import unnamed.GasEstimator;
import unnamed.TokenScriptViewModel;
import unnamed.TransactionActionHost;
import unnamed.TransactionCallback;
import unnamed.TransactionCallback2;
import unnamed.WalletAlertDialog;

/**
 * Runs one TokenScript function of a token.
 */
public class TokenFunctionActivity extends BaseActivity implements TransactionActionHost, TransactionCallback, StandardFunctionInterface {
    /** Request code of the screens this one starts for a result. */
    public static final int REQUEST_CODE = 1;
    /** Reports how a transaction ended; replaced by each new report. */
    public WalletAlertDialog alertDialog;
    public TokenScriptViewModel viewModel;
    /** The token of the screen, from the CHAIN_ID and ADDRESS extras. */
    public Token token;
    /** The confirmation sheet of the transaction being sent. */
    public ConfirmDialogOwner confirmationDialog;
    /** Opens the gas settings from the sheet; the chosen speed goes back to it. */
    public ActivityResultLauncher gasSettingsLauncher;
    /** The token ids the functions act on, from the comma-joined TID extra. */
    public List<BigInteger> idList = new ArrayList<>();
    public FunctionButtonBar functionBar;
    /** The token's name and balance, with the wallet's token list. */
    public TokenDetailView detailView;
    /** The wallet's Realm, and the watched row of this token, so changes of it are shown. */
    public Realm realm;
    public RealmResults<RealmToken> realmUpdates;

    public TokenFunctionActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 27));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_function);
        toolbar();
        viewModel = new ViewModelProvider(this).get(TokenScriptViewModel.class);
        viewModel.wallet = getIntent().getParcelableExtra("wallet");
        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        viewModel.gasEstimator = new GasEstimator(this);
        viewModel.gasEstimator.chainId = chainId;
        token = viewModel.tokenService.getToken(chainId, getIntent().getStringExtra("ADDRESS"));
        String ids = getIntent().getStringExtra("TID");
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) idList.add(new BigInteger(id.trim()));
            }
        }
        functionBar = findViewById(R.id.layoutButtons);
        detailView = findViewById(R.id.token_detail);
        gasSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (confirmationDialog != null) confirmationDialog.setCurrentGasIndex(result);
                });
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
    public void getAuthorisation(SignAuthenticationCallback callback) {
        viewModel.sessionService.getAuthenticationForSignature(viewModel.wallet, this, callback);
    }

    @Override
    public void sendTransaction(Web3Transaction transaction) {
        viewModel.eventService.requestSignature(transaction, viewModel.wallet, viewModel.gasEstimator.chainId, this);
    }

    @Override
    public void completeSendTransaction(Web3Transaction transaction, TransactionCallback2 signature) {
        viewModel.eventService.sendTransaction(viewModel.wallet, viewModel.gasEstimator.chainId, transaction, signature);
    }

    @Override
    public void dismissed(String txData, long callbackId, boolean actionCompleted) {
    }

    @Override
    public void notifyConfirm(String mode) {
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

    @Override
    public void onTransactionFinalised(TransactionReturn result) {
        confirmationDialog.transactionWritten(result.hash);
    }

    /** A failed send is reported in place of the sheet. */
    @Override
    public void onTransactionFailed(TransactionReturn result) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new WalletAlertDialog(this);
        alertDialog.setIconResource(R.drawable.ic_error);
        alertDialog.setTitle(R.string.error_transaction_failed);
        alertDialog.setSubText(result.throwable == null ? "" : result.throwable.getMessage());
        alertDialog.setButton1Text(R.string.button_ok);
        alertDialog.setButton1Listener(new unnamed.DialogButtonHandler(this, 1));
        alertDialog.show();
        if (confirmationDialog != null) confirmationDialog.dismiss();
    }

    /** A script action was tapped: it runs on its own screen, for the same token ids. */
    @Override
    public void handleClick(String action, int actionId) {
        Intent intent = new Intent(this, FunctionActivity.class);
        intent.putExtra("wallet", viewModel.wallet);
        intent.putExtra("CHAIN_ID", viewModel.gasEstimator.chainId);
        intent.putExtra("ADDRESS", token == null ? null : token.getAddress());
        intent.putExtra("TID", getIntent().getStringExtra("TID"));
        intent.putExtra("FUNCTION", action);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /** The script's transaction as it is: straight to the confirmation sheet. */
    public void showConfirmDialog(Web3Transaction transaction) {
        confirmTransaction(transaction);
    }
}
