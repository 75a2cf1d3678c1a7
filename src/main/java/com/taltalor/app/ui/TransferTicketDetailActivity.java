package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.BaseActivity;

/**
 * Transfers tickets, directly or as a link with an expiry.
 */
public class TransferTicketDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_ticket_detail);
        toolbar();
    }
}
