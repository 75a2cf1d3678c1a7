package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityHostBase;

/**
 * Same-chain EVM swap with quotes, approvals and the swap confirmation.
 */
public class SwapActivity extends ActivityHostBase {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int ZERO_VALUE = 0;

    public SwapActivity() {
        super(11);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap);
        toolbar();
    }
}
