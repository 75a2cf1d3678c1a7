package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ErrorEnvelope;

import java.util.List;

import unnamed.AwalletConfirmationDialog;
import unnamed.TicketLinkTextWatcher;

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
    }

    public void onError(ErrorEnvelope error) {
        showError(error.message);
    }

    /** The transfer went through: its hash is shown on the sheet. */
    public void onStringResult(String hash) {
        if (actionDialog != null) actionDialog.transactionWritten(hash);
    }
}
