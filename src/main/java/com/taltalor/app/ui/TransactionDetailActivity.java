/*
 * Shows one transaction's hash, chain name and token address, taken from the intent extras, and
 * closes at once when the hash extra is empty. onCreate stores the hash and network that both
 * click handlers read later. Tapping the hash copies it, and the explorer button opens the chain's
 * explorer link for the hash, or an error dialog when none exists.
 */
package com.taltalor.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.NetworkInfo;

import unnamed.BaseActivity;
import unnamed.ClickHandler3;
import unnamed.NetworkRegistry;
import unnamed.WalletAlertDialog;

/**
 * Detail of one EVM transaction from a token's history: its hash ({@code _TXHASH}) on the network
 * {@code CHAIN_ID} for the token {@code ADDRESS}, with copy and open-in-explorer.
 */
public class TransactionDetailActivity extends BaseActivity {
    /**
     * The error dialog from openExplorer, replaced on each tap that finds no explorer link.
     */
    public WalletAlertDialog dialog;

    private String txHash;
    private NetworkInfo network;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        toolbar();
        setToolbarTitle(R.string.title_transaction_details);

        txHash = getIntent().getStringExtra("_TXHASH");
        // A missing CHAIN_ID extra falls back to chain 1.
        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        String tokenAddress = getIntent().getStringExtra("ADDRESS");
        // The hash is checked before any view is filled or listener set, so the click handlers
        // never run with an empty hash.
        if (TextUtils.isEmpty(txHash)) {
            finish();
            return;
        }
        network = NetworkRegistry.getNetworkInfo(chainId);

        ((TextView) findViewById(R.id.text_tx_hash)).setText(txHash);
        ((TextView) findViewById(R.id.text_network)).setText(NetworkRegistry.getNetworkName(chainId));
        ((TextView) findViewById(R.id.text_token_address)).setText(tokenAddress);

        findViewById(R.id.text_tx_hash).setOnClickListener(v -> copyHash());
        findViewById(R.id.button_explorer).setOnClickListener(v -> openExplorer());
    }

    private void copyHash() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // When no clipboard service is returned, nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("hash", txHash));
            Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }

    /** A network without a known explorer says so instead of opening a broken link. */
    private void openExplorer() {
        // A null network, a null link and Uri.EMPTY all count as having no explorer and fall
        // through to the dialog.
        Uri uri = network != null ? network.getEtherscanUri(txHash) : null;
        if (uri != null && !Uri.EMPTY.equals(uri)) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return;
        }
        dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.title_dialog_error);
        dialog.setSubTextResource(R.string.no_explorer_for_network);
        dialog.setButton1(R.string.dialog_ok, new ClickHandler3(this, 11));
        dialog.show();
    }
}
