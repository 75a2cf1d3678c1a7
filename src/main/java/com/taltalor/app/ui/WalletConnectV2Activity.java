package com.taltalor.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.evmusdt.wallet.R;

import androidx.lifecycle.ViewModelProvider;

import unnamed.ActivityHostBase;
import unnamed.ChainListProvider;

/**
 * A WalletConnect session or session proposal, with end, approve and reject.
 */
public class WalletConnectV2Activity extends ActivityHostBase {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int screenId = 0;
    /** The peer's site; tapping it opens the site in a browser. */
    public TextView peerUrl;
    /** Names the chains a session asks for. */
    public ChainListProvider chainListProvider;

    public WalletConnectV2Activity() {
        super(17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_connect_v2);
        toolbar();
        peerUrl = findViewById(R.id.text_url);
        chainListProvider = new ViewModelProvider(this).get(ChainListProvider.class);
    }
}
