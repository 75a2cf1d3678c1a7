package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

/**
 * Sends an NFT to another address.
 */
public class TransferNFTActivity extends TokenTransferActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransferScreen(R.layout.activity_transfer_nft);
    }
}
