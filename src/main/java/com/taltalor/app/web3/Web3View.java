package com.taltalor.app.web3;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import timber.log.Timber;

/**
 * The dapp browser's web view; script results coming back from pages are only logged.
 */
public class Web3View extends WebView
{
    public Web3View(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static void onScriptResult(String result)
    {
        Timber.d("Dapp script result: %s", result);
    }

    public static void onCallbackResult(String result)
    {
        Timber.d("Dapp callback: %s", result);
    }
}
