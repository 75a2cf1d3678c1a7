package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.GasEstimate;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.AwalletConfirmationDialog;
import unnamed.ConfirmDialogOwner;
import unnamed.GasEstimator;
import unnamed.TicketLinkTextWatcher;
import unnamed.TokenScriptViewModel;
import unnamed.TransactionActionHost;
import unnamed.TransactionCallback;
import unnamed.TransactionCallback2;
import unnamed.WalletAlertDialog;

/**
 * Transfers tickets, directly or as a link with an expiry.
 */
public class TransferTicketDetailActivity extends BaseActivity implements TransactionActionHost, TransactionCallback {
    /** Asks before a transfer link is generated and sent. */
    public AwalletConfirmationDialog confirmationDialog;
    /** Reports how a transfer ended; replaced by each new report. */
    public WalletAlertDialog alertDialog;
    public TokenScriptViewModel viewModel;
    /** Gas estimates on the chain of the tickets (CHAIN_ID). */
    public GasEstimator gasContext;
    public Wallet wallet;
    /** The ticket contract, from the CHAIN_ID and ADDRESS extras. */
    public Token token;
    /** The tickets chosen for the transfer; null counts as one. */
    public List selection;
    /** The confirmation sheet of a direct transfer. */
    public ConfirmDialogOwner actionDialog;
    /** Shares a transfer link through the system chooser. */
    public ActivityResultLauncher<Intent> shareLauncher;
    /** Opens the gas settings from the sheet; the chosen speed goes back to it. */
    public ActivityResultLauncher<Intent> gasSettingsLauncher;
    /** The expiry of a transfer link, as typed, and the line that repeats it. */
    public EditText expiryDateInput;
    public EditText expiryTimeInput;
    public TextView expiryDateText;
    public TextView expiryTimeText;
    public TextView validUntilView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_ticket_detail);
        toolbar();
        wallet = getIntent().getParcelableExtra("wallet");
        viewModel = new ViewModelProvider(this).get(TokenScriptViewModel.class);
        viewModel.wallet = wallet;
        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        gasContext = new GasEstimator(this);
        gasContext.chainId = chainId;
        viewModel.gasEstimator = gasContext;
        token = viewModel.tokenService.getToken(chainId, getIntent().getStringExtra("ADDRESS"));
        shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> finish());
        gasSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (actionDialog != null) actionDialog.setCurrentGasIndex(result);
                });
        expiryDateInput = findViewById(R.id.input_expiry_date);
        expiryTimeInput = findViewById(R.id.input_expiry_time);
        expiryDateText = expiryDateInput;
        expiryTimeText = expiryTimeInput;
        validUntilView = findViewById(R.id.text_valid_until);
        expiryDateInput.addTextChangedListener(new TicketLinkTextWatcher(this, 0));
        expiryTimeInput.addTextChangedListener(new TicketLinkTextWatcher(this, 1));
    }

    /**
     * A direct transfer whose gas is known: the transfer call (payload) to the ticket contract goes
     * to the confirmation sheet, for the receiving address.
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

    public void onError(ErrorEnvelope error) {
        showError(error.message);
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

    /** The transfer went through: its hash is shown on the sheet. */
    public void onStringResult(String hash) {
        if (actionDialog != null) actionDialog.transactionWritten(hash);
    }

    @Override
    public void getAuthorisation(SignAuthenticationCallback callback) {
        viewModel.sessionService.getAuthenticationForSignature(wallet, this, callback);
    }

    @Override
    public void sendTransaction(Web3Transaction transaction) {
        viewModel.eventService.requestSignature(transaction, wallet, gasContext.chainId, this);
    }

    @Override
    public void completeSendTransaction(Web3Transaction transaction, TransactionCallback2 signature) {
        viewModel.eventService.sendTransaction(wallet, gasContext.chainId, transaction, signature);
    }

    @Override
    public void dismissed(String txData, long callbackId, boolean actionCompleted) {
    }

    @Override
    public void notifyConfirm(String mode) {
    }

    @Override
    public WalletType getWalletType() {
        return wallet == null ? WalletType.NOT_DEFINED : wallet.type;
    }

    @Override
    public Object gasSelectLauncher() {
        return gasSettingsLauncher;
    }

    @Override
    public Object getGasService() {
        return gasContext;
    }

    @Override
    public void onTransactionFinalised(TransactionReturn result) {
        onStringResult(result.hash);
    }

    @Override
    public void onTransactionFailed(TransactionReturn result) {
        showError(result.throwable == null ? "" : result.throwable.getMessage());
        if (actionDialog != null) actionDialog.dismiss();
    }
}
