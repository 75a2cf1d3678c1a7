package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.taltalor.app.entity.Wallet;

import unnamed.BaseActivity;
import unnamed.NetworkType;

/**
 * Entry for sending from a non-EVM account: each chain has its own send screen, so this one only
 * hands the wallet (and the symbol the user picked) on to the screen of {@code send_chain}.
 */
public class MultiChainSendActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wallet wallet = getIntent().getParcelableExtra("wallet");
        String chainName = getIntent().getStringExtra("send_chain");
        NetworkType chain = null;
        try {
            chain = chainName == null ? null : NetworkType.valueOf(chainName);
        } catch (IllegalArgumentException ignored) {
            // An unknown chain has no send screen; the activity just closes.
        }
        if (wallet != null && chain != null) {
            Class<?> target = chain == NetworkType.SOLANA ? SolanaSendActivity.class
                    : chain == NetworkType.TRON ? TronSendActivity.class
                    : BitcoinWalletContainerActivity.class;
            Intent intent = new Intent(this, target);
            intent.putExtra("wallet", wallet);
            intent.putExtra("send_symbol", getIntent().getStringExtra("send_symbol"));
            startActivity(intent);
        }
        finish();
    }
}
