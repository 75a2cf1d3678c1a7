/*
 * Opens a web page for buying through a payment service, unless CountryChecker reports a
 * restricted region. In that case only a non-cancelable alert is shown, and no layout is set. In
 * the normal path, KindedCallbackHandler kind 9 observes the url LiveData of the Store view model.
 * The URL request from the view model's interactor is subscribed with one WalletConsumer for
 * success and one for error.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.ActionClickListener;
import unnamed.ActivityHostBase;
import unnamed.CallbackObserver;
import unnamed.CountryChecker;
import unnamed.Deferred;
import unnamed.KindedCallbackHandler;
import unnamed.Store;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WalletAlertDialog;
import unnamed.WalletConsumer;

@AndroidEntryPoint
public class CoinbasePayActivity extends ActivityHostBase
{
    public static final int INITIAL_STATE = 0;

    public Store viewModel;
    public WebView webView;

    public CoinbasePayActivity()
    {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (CountryChecker.isRestrictedCountry(this))
        {
            WalletAlertDialog dialog = new WalletAlertDialog(this);
            dialog.setTitle(R.string.title_region_not_supported);
            dialog.setSubTextResource(R.string.message_financial_service_restricted);
            dialog.setIconResource(R.drawable.ic_error);
            dialog.setButton1(R.string.dialog_ok, new ActionClickListener(10, this, dialog));
            // Back and outside taps cannot dismiss the alert, so the OK button's listener is the
            // only way out.
            dialog.setCancelable(false);
            dialog.show();
        }
        else
        {
            setContentView(R.layout.activity_coinbase_pay);
            setupToolbar();
            setToolbarTitle(getString(R.string.title_buy_with_coinbase_pay));

            viewModel = new ViewModelProvider(this).get(Store.class);
            viewModel.url.observe(this, new KindedCallbackHandler(this, 9));

            webView = findViewById(R.id.web_view);

            WebViewClient webViewClient = new WebViewClient();
            webView.setWebViewClient(webViewClient);

            WebSettings settings = webView.getSettings();
            // JavaScript and windows opened by script are allowed, and caching is off so the page
            // loads fresh each time.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            // Removes cached data and history from earlier visits before anything loads.
            webView.clearCache(true);
            webView.clearHistory();

            Store store = viewModel;
            // postValue can set the value from any thread; progress starts false before the
            // request is made.
            store.progress.postValue(Boolean.FALSE);
            Deferred request = store.interactor.fetchUrl();
            WalletConsumer onSuccess = new WalletConsumer(store, 0);
            WalletConsumer onError = new WalletConsumer(store, 1);
            request.subscribe(new CallbackObserver(1, onSuccess, onError));
        }
    }

    @Override
    public final void onBackPressed()
    {
        // The cache is cleared again on leaving, and the closing animation slides the screen out
        // to the right.
        webView.clearCache(true);
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }
}
