package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;
import com.taltalor.app.web3.entity.Web3Transaction;

import unnamed.ActivityInjectionTask;

/**
 * Detail of one token with its TokenScript actions.
 */
public class TokenDetailActivity extends TokenScriptHostActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int classInitMarker = 0;

    public TokenDetailActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 26));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransactionScreen(R.layout.activity_token_detail);
    }

    /** A transaction the token's script asked for goes to the confirmation sheet. */
    public void handleTransaction(Web3Transaction transaction) {
        confirmTransaction(transaction);
    }
}
