package com.taltalor.app.ui;

import android.os.Bundle;

import android.app.Dialog;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.web3.Web3TokenView;
import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;
import com.taltalor.app.web3.entity.Web3Call;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.entity.ViewType;

import org.web3j.protocol.core.methods.response.EthCall;

import java.math.BigInteger;

import unnamed.ActionDialog;
import unnamed.ActivityInjectionTask;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.BasicChainInfo;
import unnamed.ThrowingConsumer;
import unnamed.ContractEventHandler;
import unnamed.Deferred;
import unnamed.LazyHolder;
import unnamed.NetworkRegistry;
import unnamed.TaskCallback;
import unnamed.TokenScriptJsViewModel;
import unnamed.TokenScriptViewModel;
import unnamed.UiSchedulers;

/**
 * Runs a token's TokenScript view in a web view: the view of the ids in the TID extra, whose script
 * may read the chain (eth_call from the wallet's address on the page's chain) and ask for a chain
 * to be added and switched to.
 */
public class TokenScriptJsActivity extends BaseActivity implements Web3TokenView.ScriptRequestListener {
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
    public BasicChainInfo currentNetwork;
    /** The page the script runs in. */
    public Web3TokenView web3View;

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
        viewModel.networks = new NetworkRegistry(this);
        network = NetworkRegistry.getNetworkInfo(getIntent().getLongExtra("CHAIN_ID", 1L));
        currentNetwork = network;
        viewModel.network = network;
        web3View = findViewById(R.id.web3view);
        web3View.setScriptRequestListener(this);
        setToolbarTitle(network.name);
        // The page's script hears the chain it now runs on.
        viewModel.chainUpdate.observe(this, chainId -> {
            network = viewModel.network;
            currentNetwork = network;
            setToolbarTitle(network.name);
            web3View.evaluateJavascript("web3.chainChanged && web3.chainChanged('0x" + Long.toHexString(chainId) + "')", null);
        });
        // The token's view for the ids, as the token's info draws it.
        TokenScriptViewModel scripts = TokenScriptScreens.bindViewModel(this);
        Token token = scripts.tokenService.getToken(network.chainId, getIntent().getStringExtra("ADDRESS"));
        if (token != null) {
            java.util.List<BigInteger> ids = new java.util.ArrayList<>();
            for (String id : String.valueOf(getIntent().getStringExtra("TID")).split(",")) {
                if (id.trim().matches("\\d+")) ids.add(new BigInteger(id.trim()));
            }
            Web3TokenView.refreshTokenView(web3View, token, scripts.assetDefinitionService.getDefinition(token),
                    new TicketRange(ids, token.getAddress(), false), scripts.assetDefinitionService, ViewType.VIEW, null);
        }
    }

    /** The call is made off the UI thread; its answer, or its error, goes back to the script. */
    @Override
    public void onEthCall(Web3Call call) {
        Deferred.fromCallable(new BackgroundTask(1, this, call)).subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                .subscribe((ThrowingConsumer<Object>) result -> {
                    EthCall answer = (EthCall) result;
                    if (answer.hasError()) {
                        web3View.callbackToJS(call.leafPosition, answer.getError().getMessage(), null);
                    } else {
                        web3View.callbackToJS(call.leafPosition, null, answer.getValue());
                    }
                }, (ThrowingConsumer<Throwable>) error -> {
                    new TaskCallback(28).accept(error);
                    web3View.callbackToJS(call.leafPosition, error.getMessage(), null);
                });
    }

    /** The user is asked first: Continue adds the chain and switches the page to it. */
    @Override
    public void onAddChain(long callbackId, WalletAddEthereumChainObject chain) {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setTitle(chain.chainName + " (" + chain.getChainId() + ")");
        dialog.setSubText(chain.rpcUrls == null ? "" : String.join("\n", chain.rpcUrls));
        dialog.setButton1(R.string.action_continue, v -> new ContractEventHandler(28, this, chain).onAddChainRequest(chain));
        chainDialog = dialog;
        dialog.show();
    }
}
