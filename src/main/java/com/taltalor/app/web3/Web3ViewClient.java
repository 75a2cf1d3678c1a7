package com.taltalor.app.web3;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmusdt.wallet.R;

import unnamed.ClickActionListener;
import unnamed.WalletAlertDialog;

/**
 * The dapp browser's page client: a loaded page gets the wallet's provider, and a page whose
 * certificate fails loads only if the user says so.
 */
public class Web3ViewClient extends WebViewClient
{
    /** ClickActionListener's kind for the certificate prompt's buttons (any kind it has no case for). */
    private static final int SSL_CHOICE = 21;

    @Override
    public void onPageFinished(WebView view, String url)
    {
        if (view instanceof Web3View)
        {
            ((Web3View) view).injectProvider();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        WalletAlertDialog dialog = new WalletAlertDialog(view.getContext());
        dialog.setTitle(R.string.title_ssl_error);
        dialog.setSubText(view.getContext().getString(R.string.message_ssl_error, error.getUrl()));
        dialog.setButton1(R.string.action_continue, new ClickActionListener(SSL_CHOICE, handler, dialog));
        dialog.setButton2(R.string.action_cancel, new ClickActionListener(SSL_CHOICE, handler, dialog));
        dialog.show();
    }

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
