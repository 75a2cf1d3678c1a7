package com.taltalor.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;

import unnamed.AccountKeyLookup;
import unnamed.BaseActivity;
import unnamed.Encoder;
import unnamed.NetworkType;

/**
 * Receive screen for one non-EVM account of the wallet: the address of the chain named by
 * {@code selected_chain} as text and QR code, with a copy button.
 */
public class MultiChainReceiveActivity extends BaseActivity {
    /** Edge of the QR bitmap in pixels, large enough to scan from another phone's screen. */
    private static final int QR_SIZE = 720;

    public Wallet wallet;
    public NetworkType chain;
    public String address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_chain_receive);
        toolbar();

        wallet = getIntent().getParcelableExtra("wallet");
        String chainName = getIntent().getStringExtra("selected_chain");
        try {
            chain = chainName == null ? null : NetworkType.valueOf(chainName);
        } catch (IllegalArgumentException e) {
            chain = null;
        }
        if (wallet == null || chain == null) {
            finish();
            return;
        }
        setToolbarTitle(chain.displayName + " " + getString(R.string.receive));

        address = addressFor(chain);
        TextView addressText = findViewById(R.id.text_address);
        ImageView qrImage = findViewById(R.id.qr_image);
        if (TextUtils.isEmpty(address)) {
            addressText.setText(R.string.multichain_address_unavailable);
            qrImage.setVisibility(View.GONE);
            return;
        }
        addressText.setText(address);
        qrImage.setImageBitmap(Encoder.createQrBitmap(this, address, QR_SIZE));
        findViewById(R.id.button_copy).setOnClickListener(v -> copyAddress());
    }

    /** TRON and Solana addresses are the stored multichain keys; Bitcoin uses its receive address. */
    private String addressFor(NetworkType networkType) {
        String[] keys = networkType == NetworkType.BITCOIN
                ? AccountKeyLookup.bitcoinAccount(this, wallet.address)
                : AccountKeyLookup.getKeys(this, wallet.address);
        if (keys == null) {
            return null;
        }
        int index = networkType == NetworkType.SOLANA ? 1 : 0;
        return index < keys.length ? keys[index] : null;
    }

    private void copyAddress() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(chain.displayName, address));
            Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }
}
