package com.taltalor.app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;

import unnamed.ActionDialog;
import unnamed.BaseActivity;
import unnamed.GasEstimator;
import unnamed.TokenScriptViewModel;

/**
 * What the TokenScript screens share whatever their base class: the view model for the wallet and
 * chain of the extras, and the way a sent transaction's hash goes back to the caller.
 */
public final class TokenScriptScreens {
    private TokenScriptScreens() {
    }

    /** The screen's view model, for the wallet extra, with gas estimates on the chain of CHAIN_ID. */
    public static TokenScriptViewModel bindViewModel(BaseActivity activity) {
        TokenScriptViewModel viewModel = new ViewModelProvider(activity).get(TokenScriptViewModel.class);
        viewModel.wallet = activity.getIntent().getParcelableExtra("wallet");
        GasEstimator estimator = new GasEstimator(activity);
        estimator.chainId = activity.getIntent().getLongExtra("CHAIN_ID", 1L);
        viewModel.gasEstimator = estimator;
        return viewModel;
    }

    /**
     * Shows an error in a new dialog in place of the given one (dismissed if showing); its OK
     * closes it. Returns the new dialog, for the screen to keep.
     */
    public static ActionDialog showErrorDialog(Activity activity, ActionDialog current, CharSequence title, String message) {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        ActionDialog dialog = new ActionDialog(activity);
        dialog.setIconResource(R.drawable.ic_error);
        dialog.setTitle(title);
        dialog.setSubText(message);
        dialog.setButton1(R.string.button_ok, v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    /** Sent: the hash goes back to the caller (_TXHASH) and the screen closes. */
    public static void finishWithTxHash(Activity activity, String hash) {
        Intent intent = new Intent();
        intent.putExtra("_TXHASH", hash);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
