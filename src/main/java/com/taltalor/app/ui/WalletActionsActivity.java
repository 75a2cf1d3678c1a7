/*
 * Everything on this screen works on the one wallet read from the intent's parcelable extra, and
 * each tap handler reads that field. Rename and backup hand the wallet to their own screens. The
 * backup kind is chosen from the wallet's type. Delete and the new-wallet reminder each build a
 * WalletAlertDialog and keep it in a field, so onDestroy can close whichever of them is still
 * showing.
 */
package com.taltalor.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.BackupOperationType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;

import unnamed.BaseActivity;
import unnamed.ClickActionListener;
import unnamed.WalletActionsDismissListener;
import unnamed.WalletActionsViewModel;
import unnamed.WalletAlertDialog;

/**
 * What can be done with one wallet ({@code wallet}): copy its address, rename it, back it up, or
 * delete it after a confirmation. A wallet that was just made ({@code isNewWallet}) is offered its
 * backup at once.
 */
public class WalletActionsActivity extends BaseActivity {
    /** Read by callers only to make sure this class is loaded. */
    public static int initMarker = 0;

    public WalletActionsViewModel viewModel;
    public Wallet wallet;
    /** Delete confirmation; closed by the delete action once the work has started. */
    public WalletAlertDialog confirmationDialog;
    /** Informational dialog, closed by its own button. */
    public WalletAlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_actions);
        toolbar();

        // With no wallet the screen closes before the view model or any listener exists, so every
        // handler below can rely on wallet being non-null.
        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null) {
            finish();
            return;
        }
        viewModel = new ViewModelProvider(this).get(WalletActionsViewModel.class);
        // A null or empty name falls back to the generic title; a wallet named "" shows
        // manage_wallet.
        setToolbarTitle(wallet.name == null || wallet.name.isEmpty() ? getString(R.string.manage_wallet) : wallet.name);
        ((TextView) findViewById(R.id.wallet_address)).setText(wallet.address);

        findViewById(R.id.wallet_address).setOnClickListener(v -> copyAddress());
        findViewById(R.id.action_rename).setOnClickListener(v -> {
            Intent intent = new Intent(this, NameThisWalletActivity.class);
            intent.putExtra("wallet", wallet);
            startActivity(intent);
        });
        findViewById(R.id.action_backup).setOnClickListener(v -> openBackup());
        findViewById(R.id.action_delete).setOnClickListener(v -> confirmDelete());

        // Both conditions must hold: the extra defaults to false when absent, and a new wallet of
        // any type other than HDKEY gets no reminder.
        if (getIntent().getBooleanExtra("isNewWallet", false) && wallet.type == WalletType.HDKEY) {
            dialog = new WalletAlertDialog(this);
            dialog.setTitle(R.string.title_back_up_wallet);
            dialog.setSubTextResource(R.string.back_up_wallet_reminder);
            // Dismissing first keeps the reminder from still showing when the user comes back from
            // the backup screen.
            dialog.setButton1(R.string.action_back_up_wallet, v -> {
                dialog.dismiss();
                openBackup();
            });
            dialog.setButton2(R.string.action_later, new WalletActionsDismissListener(this, 0));
            dialog.show();
        }
    }

    private void copyAddress() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // getSystemService may return null; then nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("address", wallet.address));
            Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }

    private void openBackup() {
        Intent intent = new Intent(this, BackupFlowActivity.class);
        intent.putExtra("wallet", wallet);
        // HDKEY maps to BACKUP_HD_KEY, and every other type, KEYSTORE for instance, maps to
        // BACKUP_KEYSTORE_KEY.
        intent.putExtra("TYPE", wallet.type == WalletType.HDKEY ? BackupOperationType.BACKUP_HD_KEY : BackupOperationType.BACKUP_KEYSTORE_KEY);
        startActivity(intent);
    }

    private void confirmDelete() {
        // Each tap builds a new dialog and overwrites the field, so onDestroy sees only the latest
        // one.
        confirmationDialog = new WalletAlertDialog(this);
        confirmationDialog.setIconResource(R.drawable.ic_warning);
        confirmationDialog.setTitle(R.string.title_delete_account);
        confirmationDialog.setSubTextResource(R.string.delete_account_warning);
        confirmationDialog.setButton1(R.string.action_delete, new ClickActionListener(16, this, wallet));
        confirmationDialog.setButton2(R.string.action_cancel, v -> confirmationDialog.dismiss());
        confirmationDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are closed before super.onDestroy so that none outlives the activity's
        // window.
        if (confirmationDialog != null && confirmationDialog.isShowing()) confirmationDialog.dismiss();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }
}
