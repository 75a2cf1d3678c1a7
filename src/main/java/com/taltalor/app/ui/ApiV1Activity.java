package com.taltalor.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.FunctionButtonBar;

import unnamed.ActivityInjector2;
import unnamed.AddressedException;
import unnamed.BaseActivity;
import unnamed.DialogActionListener;
import unnamed.LabelledValue;
import unnamed.MapBuilder;
import unnamed.TaskCallback2;
import unnamed.TransitionHub;
import unnamed.WalletCallbackHandler;
import unnamed.WalletDialog;

/**
 * Answers a request another app sends through a link, evmusdt://apiv1?request=JSON&redirect=URI:
 * the JSON names the app (name, iconurl, appurl) and the request ("connect", or
 * "signpersonalmessage" with its "message"). The answer goes back by opening the "redirect" link
 * with the result appended: the wallet's address, the signature, or {@link #REJECTED}.
 */
public class ApiV1Activity extends BaseActivity {
    /** Read by the callbacks only to load this class. */
    public static int REQUEST_CODE = 0;
    /** What the requesting app gets back when the user refuses, or asks for what the wallet does not know. */
    public static final String REJECTED = "rejected";

    public TransitionHub transitionHub;

    private Uri request;
    /** The request's sheet; it goes with the screen once the answer is sent. */
    private WalletDialog dialog;

    public ApiV1Activity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_v1);
        setupToolbar();
        setToolbarTitle(R.string.title_api_request);
        transitionHub = new ViewModelProvider(this).get(TransitionHub.class);
        request = getIntent().getData();
        if (request == null) {
            finish();
            return;
        }
        String json = request.getQueryParameter("request");
        MapBuilder apiRequest = new MapBuilder(json);
        String type = ((LabelledValue) apiRequest.request).value;
        if (type.equals("signpersonalmessage")) {
            apiRequest = new AddressedException(json);
        }
        MapBuilder shown = apiRequest;
        // The sheet shows once the default wallet is loaded; a signature made for it is the answer.
        transitionHub.pending.observe(this, wallet -> showRequest(shown, type, (Wallet) wallet));
        transitionHub.completed.observe(this, signature -> handleResult((String) signature));
        transitionHub.source.getDefaultWallet().subscribe(new WalletCallbackHandler(transitionHub, 0),
                new WalletCallbackHandler(transitionHub, 1));
    }

    /**
     * Connect answers with the wallet's address and Sign signs the message; any other request
     * gets the refusal from either button.
     */
    private void showRequest(MapBuilder apiRequest, String type, Wallet wallet) {
        dialog = new WalletDialog(this, apiRequest);
        FunctionButtonBar buttons = (FunctionButtonBar) dialog.secondaryView;
        buttons.setPrimaryButtonClickListener(apiRequest instanceof AddressedException
                ? new DialogActionListener(this, dialog, apiRequest, 0)
                : new DialogActionListener(this, dialog, type.equals("connect") ? wallet.address : REJECTED, 1));
        buttons.setSecondaryButtonClickListener(new DialogActionListener(this, dialog, REJECTED, 1));
        dialog.show();
    }

    /**
     * Sends the result back to the requesting app through its return link, and closes.
     */
    public void handleResult(String result) {
        dialog.dismiss();
        String redirect = request.getQueryParameter("redirect");
        if (TextUtils.isEmpty(redirect)) {
            finish();
            return;
        }
        new TaskCallback2(1, this, Uri.parse(redirect).buildUpon().appendQueryParameter("result", result).build()).onClick();
    }
}
