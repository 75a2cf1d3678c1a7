package com.taltalor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.TransactionLink;

/**
 * Intents that open a transaction on a block explorer in the browser.
 */
public final class ViewActivity
{
    private ViewActivity()
    {
    }

    /** The Solscan page of the transaction, or null when there is no signature to show. */
    public static Intent solanaExplorerIntent(Context context, TransactionLink status)
    {
        if (status == null || TextUtils.isEmpty(status.txHash))
        {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://solscan.io/tx/" + status.txHash));
    }
}
