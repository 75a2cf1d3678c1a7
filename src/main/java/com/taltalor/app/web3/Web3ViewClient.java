package com.taltalor.app.web3;

import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.evmusdt.wallet.R;

import unnamed.WalletAlertDialog;

/**
 * The dapp browser's page client.
 */
public class Web3ViewClient extends WebViewClient
{
    /**
     * The user's answer to a certificate-error prompt: only the prompt's first button goes on to
     * the page, any other answer cancels the load.
     */
    public static void onSslChoice(SslErrorHandler handler, WalletAlertDialog dialog, View view)
    {
        if (view != null && view.getId() == R.id.dialog_button1)
        {
            handler.proceed();
        }
        else
        {
            handler.cancel();
        }
        dialog.dismiss();
    }
}
