/*
 * Routes several kinds of callbacks for a BrowserFragment through one class, with the type given
 * at construction deciding what each call does. LiveData values arrive in onChanged: a network, a
 * wallet, a written transaction or a failed one. Activity results carrying a gas choice or a chain
 * id arrive in onActivityResult, a gas estimate in accept, and dapp clicks or removals in
 * onFragmentResult. Each branch reads and updates the fragment's fields and dialogs directly, so
 * these handlers share the fragment's state.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.entity.GasEstimate;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;

/**
 * Only the switch branches depend on type; accept and onFragmentResult act the same for every
 * instance, and accept always casts its argument to GasEstimate.
 */
public final class FragmentResultHandler implements ThrowingConsumer<Object>, androidx.activity.result.ActivityResultCallback<Object>, androidx.fragment.app.FragmentResultListener, androidx.lifecycle.Observer<Object> {
    public final int type;
    public final BrowserFragment fragment;

    public FragmentResultHandler(BrowserFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Types 5 to 8 each have a case; every other type falls to the default, which treats the
        // value as a failed transaction.
        switch (this.type) {
            case 5:
                this.fragment.onNetworkChanged((NetworkInfo) obj);
                return;
            case 6: {
                Wallet wallet = (Wallet) obj;
                BrowserFragment fragment = this.fragment;
                fragment.wallet = wallet;
                // The wallet is stored even when it is not yet applied; applying waits until both
                // an active network and a non-null wallet are present.
                if (fragment.activeNetwork != null && wallet != null) {
                    // Read before applyWallet so the check reflects the state before this wallet
                    // is applied; the view is initialised only when no pending transaction existed
                    // at that point.
                    boolean firstLoad = fragment.pendingTransaction == null;
                    fragment.applyWallet(wallet);
                    if (firstLoad) {
                        fragment.initialiseView();
                    }
                }
                return;
            }
            case 7: {
                TransactionReturn transactionReturn = (TransactionReturn) obj;
                BrowserFragment fragment = this.fragment;
                Dialog dialog = fragment.confirmationDialog;
                // The hash goes to the dialog only when it exists and is showing, but the sign
                // callback is told of success either way.
                if (dialog != null && dialog.isShowing()) {
                    fragment.confirmationDialog.transactionWritten(transactionReturn.hash);
                }
                fragment.signCallback.onSignTransactionSuccessful(transactionReturn);
                return;
            }
            case 8: {
                TransactionReturn transactionReturn = (TransactionReturn) obj;
                BrowserFragment fragment = this.fragment;
                // Unlike type 7, this branch does not check the dialog and passes the
                // transaction's display data rather than its hash.
                fragment.confirmationDialog.transactionWritten(transactionReturn.getDisplayData());
                fragment.signCallback.onSignTransactionSuccessful(transactionReturn);
                return;
            }
            default: {
                TransactionReturn transactionReturn = (TransactionReturn) obj;
                BrowserFragment fragment = this.fragment;
                // The failed transaction is cancelled by its leaf position, then any showing
                // result dialog is dismissed before a new error dialog replaces it, so only one
                // result dialog is on screen.
                fragment.confirmationDialog.dismiss();
                fragment.signCallback.onSignCancel(transactionReturn.tx.leafPosition);
                Dialog dialog = fragment.resultDialog;
                if (dialog != null && dialog.isShowing()) {
                    fragment.resultDialog.dismiss();
                }
                WalletAlertDialog defaultDialog = new WalletAlertDialog(fragment.requireContext());
                fragment.resultDialog = defaultDialog;
                defaultDialog.setIconResource(R.drawable.ic_error);
                fragment.resultDialog.setTitle(R.string.error_transaction_failed);
                // The throwable's message becomes the subtext; a throwable without a message gives
                // a null subtext.
                fragment.resultDialog.setSubText(transactionReturn.throwable.getMessage());
                fragment.resultDialog.setButton1Text(R.string.button_ok);
                fragment.resultDialog.setButton1Listener(new FragmentActionListener(fragment, 7));
                fragment.resultDialog.show();
                // confirmationDialog was already dismissed at the start of this branch; this
                // guarded call acts only if it is somehow showing again.
                Dialog dialog2 = fragment.confirmationDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    fragment.confirmationDialog.dismiss();
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Type 1 hands the whole result to the gas setting; type 2 and every other type read a
        // CHAIN_ID extra, defaulting to 1 when it is absent, and do nothing when the result
        // carries no data.
        switch (this.type) {
            case 1: {
                BrowserFragment fragment = this.fragment;
                ActivityResult gasIndex = (ActivityResult) obj;
                fragment.confirmationDialog.setCurrentGasIndex(gasIndex);
                return;
            }
            case 2: {
                BrowserFragment fragment = this.fragment;
                ActivityResult gasIndex = (ActivityResult) obj;
                Intent intent = gasIndex.getData();
                if (intent != null) {
                    // Type 2 also stores the chosen id in the static selectedChainId, shared by
                    // every BrowserFragment, before selecting it, then sends an empty result under
                    // the key HOME_reset_ts to the parent fragment manager.
                    fragment.onChainSelected(BrowserFragment.selectedChainId = intent.getLongExtra("CHAIN_ID", 1L));
                    fragment.getParentFragmentManager().setFragmentResult("HOME_reset_ts", new Bundle());
                }
                return;
            }
            default: {
                BrowserFragment fragment = this.fragment;
                ActivityResult gasIndex = (ActivityResult) obj;
                Intent intent = gasIndex.getData();
                if (intent != null) {
                    fragment.onChainSelected(intent.getLongExtra("CHAIN_ID", 1L));
                }
                return;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        GasEstimate gasEstimate = (GasEstimate) obj;
        this.fragment.confirmationDialog.setGasEstimate(gasEstimate);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // Both keys are read from one bundle; when both are set the click wins and the removal is
        // ignored, and the DAPP_BROWSER fragment is detached first in every case.
        DApp dApp = (DApp) bundle.getParcelable("dapp_click");
        DApp dApp2 = (DApp) bundle.getParcelable("dapp_remove");
        BrowserFragment fragment = this.fragment;
        fragment.detachFragment("DAPP_BROWSER");
        if (dApp != null) {
            fragment.loadUrl(dApp.getUrl());
            return;
        }
        if (dApp2 != null) {
            BrowserLauncher launcher = fragment.browserHost.launcher;
            String url = dApp2.getUrl();
            // A removed dapp's URL is taken out of both the saved and the recent lists.
            BrowserLauncher.removeFrom(url, launcher.savedUrls);
            BrowserLauncher.removeFrom(url, launcher.recentUrls);
        }
    }
}
