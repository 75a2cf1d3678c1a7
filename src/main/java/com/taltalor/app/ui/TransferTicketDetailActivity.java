package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.nftassets.NFTAsset;

import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.WalletUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AwalletConfirmationDialog;
import unnamed.TicketLinkTextWatcher;
import unnamed.TransferTicketCallbacks;

/**
 * Transfers tickets, directly or as a link with an expiry.
 */
public class TransferTicketDetailActivity extends TokenTransferActivity {
    /** Asks before a transfer link is generated and sent. */
    public AwalletConfirmationDialog confirmationDialog;
    /** The tickets chosen for the transfer; null counts as one. */
    public List selection;
    /** Shares a transfer link through the system chooser. */
    public ActivityResultLauncher<Intent> shareLauncher;
    /** The expiry of a transfer link, as typed, and the line that repeats it. */
    public EditText expiryDateInput;
    public EditText expiryTimeInput;
    public TextView expiryDateText;
    public TextView expiryTimeText;
    public TextView validUntilView;
    /** The address the tickets go to. */
    public EditText recipientInput;
    /** The ticket id being sent. */
    public BigInteger sentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransferScreen(R.layout.activity_transfer_ticket_detail);
        shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> finish());
        expiryDateInput = findViewById(R.id.input_expiry_date);
        expiryTimeInput = findViewById(R.id.input_expiry_time);
        expiryDateText = expiryDateInput;
        expiryTimeText = expiryTimeInput;
        validUntilView = findViewById(R.id.text_valid_until);
        expiryDateInput.addTextChangedListener(new TicketLinkTextWatcher(this, 0));
        expiryTimeInput.addTextChangedListener(new TicketLinkTextWatcher(this, 1));
        recipientInput = findViewById(R.id.transfer_recipient);
        findViewById(R.id.button_transfer).setOnClickListener(this::transfer);
        findViewById(R.id.button_pick_up_link).setOnClickListener(this::generateLink);
        viewModel.pendingC.observe(this, new TransferTicketCallbacks(this, 1)::C);
    }

    /**
     * A pick-up link for the tickets (TID) that expires at the typed date and time
     * (yyyy-MM-dd, HH:mm): the wallet signs its order, and the link is confirmed before it is shared.
     */
    public void generateLink(View view) {
        String ids = getIntent().getStringExtra("TID");
        Date expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                .parse(expiryDateInput.getText() + " " + expiryTimeInput.getText(), new ParsePosition(0));
        if (expiry == null || token == null || wallet == null || ids == null) {
            return;
        }
        selection = new ArrayList<>();
        for (String id : ids.split(",")) {
            selection.add(new BigInteger(id.trim()));
        }
        viewModel.token = token;
        viewModel.generateUniversalLink(getApplicationContext(), selection, expiry.getTime() / 1000);
    }

    /**
     * Sends the first of the ticket ids (TID) to the typed address with the token's
     * safeTransferFrom; its gas is estimated before the confirmation. An address that is not
     * one, an empty one among them, is refused on the field.
     */
    public void transfer(View view) {
        String recipient = recipientInput.getText().toString().trim();
        String ids = getIntent().getStringExtra("TID");
        recipientInput.setError(WalletUtils.isValidAddress(recipient) ? null : getString(R.string.error_invalid_address));
        if (recipientInput.getError() != null) {
            return;
        }
        if (token == null || wallet == null || ids == null || ids.trim().isEmpty()) {
            return;
        }
        BigInteger tokenId = new BigInteger(ids.split(",")[0].trim());
        sentId = tokenId;
        sendTransferCall(view, new Function("safeTransferFrom", Arrays.asList(
                new org.web3j.abi.datatypes.Address(wallet.address), new org.web3j.abi.datatypes.Address(recipient),
                new Uint256(tokenId)), Collections.emptyList()), recipient, getString(R.string.action_transfer) + " #" + tokenId, 4);
    }

    public void onError(ErrorEnvelope error) {
        showError(error.message);
    }

    /** The transfer went through: the ticket sent is no longer held. */
    @Override
    public void onTransactionFinalised(TransactionReturn result) {
        super.onTransactionFinalised(result);
        NFTAsset sent = token.getAssetForToken(sentId);
        if (sent != null) {
            sent.setBalance(BigDecimal.ZERO);
            viewModel.tokenService.updateNftAsset(token, sentId, sent);
        }
    }

    /** The sheet closed on a sent transfer: its hash goes back to the ticket's functions. */
    @Override
    public void dismissed(String txData, long callbackId, boolean actionCompleted) {
        if (actionCompleted) TokenScriptScreens.finishWithTxHash(this, txData);
    }

    /** The transfer went through: its hash is shown on the sheet. */
    public void onStringResult(String hash) {
        if (actionDialog != null) actionDialog.transactionWritten(hash);
    }
}
