package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.BaseActivity;
import unnamed.AwalletConfirmationDialog;
import unnamed.WalletAlertDialog;

/**
 * Transfers tickets, directly or as a link with an expiry.
 */
public class TransferTicketDetailActivity extends BaseActivity {
    /** Asks before a transfer link is generated and sent. */
    public AwalletConfirmationDialog confirmationDialog;
    /** Reports how a transfer ended; replaced by each new report. */
    public WalletAlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_ticket_detail);
        toolbar();
    }
}
