/*
 * The wallet read from the intent is shared by showWallet, which fills the address, type and
 * auth-level fields, and by the type buttons. A missing wallet closes the screen before anything
 * reads it. Each type button goes through confirmType. That method ignores the wallet's current
 * type and otherwise shows a warning dialog. Its confirm button passes the chosen type to a
 * ClickActionListener.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;

import unnamed.ActivityHostBase;
import unnamed.ClickActionListener;
import unnamed.DismissClickListener;
import unnamed.WalletActionsViewModel;
import unnamed.WalletAlertDialog;

/**
 * Shows how a wallet ({@code wallet}) is stored and lets a wallet whose stored type is wrong be
 * set to the type its key really has, after a warning.
 */
public class WalletDiagnosticActivity extends ActivityHostBase {
    public Wallet wallet;
    public WalletActionsViewModel viewModel;
    public WalletAlertDialog dialog;

    public WalletDiagnosticActivity() {
        super(18);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_diagnostic);
        toolbar();
        setToolbarTitle(R.string.title_wallet_diagnostic);

        wallet = getIntent().getParcelableExtra("wallet");
        // Returning early keeps showWallet and every listener from reading a null wallet.
        if (wallet == null) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this).get(WalletActionsViewModel.class);
        showWallet();
        findViewById(R.id.action_set_hd).setOnClickListener(v -> confirmType(WalletType.HDKEY));
        findViewById(R.id.action_set_keystore).setOnClickListener(v -> confirmType(WalletType.KEYSTORE));
        // The key is shown only after the wallet's authentication, which the export screen asks for.
        findViewById(R.id.action_export_private_key).setOnClickListener(v ->
                startActivity(new Intent(this, ExportPrivateKeyActivity.class).putExtra("wallet", wallet)));
    }

    /**
     * wallet.type must be non-null here, since name() is called on it.
     */
    public void showWallet() {
        ((TextView) findViewById(R.id.text_address)).setText(wallet.address);
        ((TextView) findViewById(R.id.text_type)).setText(wallet.type.name());
        ((TextView) findViewById(R.id.text_auth_level)).setText(String.valueOf(wallet.authLevel));
    }

    private void confirmType(WalletType type) {
        // Choosing the type the wallet already has opens no dialog.
        if (type == wallet.type) {
            return;
        }
        // Each call replaces the field with a new dialog.
        dialog = new WalletAlertDialog(this);
        dialog.setIconResource(R.drawable.ic_warning);
        dialog.setTitle(R.string.title_change_wallet_type);
        dialog.setSubText(getString(R.string.change_wallet_type_warning, type.name()));
        dialog.setButton1(R.string.action_confirm, v -> {
            dialog.dismiss();
            // The warning is dismissed before the chosen type is handed to the listener with the
            // same view.
            new ClickActionListener(19, this, type).onClick(v);
        });
        dialog.setButton2(R.string.action_cancel, new DismissClickListener(this, 0));
        dialog.show();
    }
}
