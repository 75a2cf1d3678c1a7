package com.taltalor.app.ui;

import android.os.Bundle;

import android.app.Dialog;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;

import unnamed.ActionDialog;
import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.ChainInfo2;
import unnamed.NetworkRegistry;
import unnamed.TokenScriptJsViewModel;

/**
 * Runs a token's TokenScript view in a web view.
 */
public class TokenScriptJsActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int DEFAULT_MODE = 0;
    /** The error shown when a script call fails; its button closes it. */
    public ActionDialog errorDialog;
    /** The information shown over the script view; closed only while showing. */
    public ActionDialog infoDialog;
    /** Offers the chain a script asked for; closed once the request is answered. */
    public Dialog chainDialog;
    /** The dialog of the script function being run, closed when the chain request fails. */
    public Dialog functionDialog;
    public TokenScriptJsViewModel viewModel;
    /** The wallet whose address the script's calls are made from. */
    public Wallet wallet;
    /** The chain the script's calls go to. */
    public NetworkInfo network;
    /** The chain selected on screen; the script's chain switches only when it differs. */
    public ChainInfo2 currentNetwork;

    public TokenScriptJsActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 29));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_script_js);
        toolbar();
        wallet = getIntent().getParcelableExtra("wallet");
        viewModel = new ViewModelProvider(this).get(TokenScriptJsViewModel.class);
        network = NetworkRegistry.getNetworkInfo(getIntent().getLongExtra("CHAIN_ID", 1L));
        currentNetwork = network;
        viewModel.network = network;
        viewModel.chainUpdate.observe(this, chainId -> {
            network = viewModel.network;
            currentNetwork = network;
        });
    }
}
