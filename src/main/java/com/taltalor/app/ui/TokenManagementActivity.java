package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.repository.ChainRepository;

import unnamed.AppComponent;
import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.BackgroundSchedulers;
import unnamed.ThrowingConsumer;
import unnamed.ContractEventHandler;
import unnamed.DelegatingTextWatcher;
import unnamed.HiltComponentImpl;
import unnamed.TimberLog;
import unnamed.ManageTokensListener;
import unnamed.TokenListClickListener;
import unnamed.TokenLoadCall;
import unnamed.TokenManageAdapter;
import unnamed.TokenManagementViewModel;
import unnamed.TokenStore;
import unnamed.UiSchedulers;
import unnamed.WalletAlertDialog;
import unnamed.WalletTokenSync;

/**
 * Lists the wallet's tokens so each can be shown or hidden, and adds new ones.
 */
public class TokenManagementActivity extends BaseActivity implements ManageTokensListener {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int MODE = 0;
    /** Holds back the search until typing pauses, so one lookup runs per pause. */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public TokenManagementViewModel viewModel;
    /** The wallet whose tokens are listed; the screen is opened with its address. */
    public Wallet wallet;
    /** The catalogue of popular tokens; each row's add button closes it. */
    public WalletAlertDialog popularTokensDialog;
    /** Opens the add-token screen for a chosen or typed contract address. */
    public ActivityResultLauncher<Intent> addTokenLauncher;
    /** Shown while the typed search matches no token. */
    public View notFoundView;
    public RecyclerView tokenList;

    public TokenManagementActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 28));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_management);
        toolbar();
        viewModel = new TokenManagementViewModel(new TokenStore(this));
        wallet = new Wallet(getIntent().getStringExtra("ADDRESS"));
        notFoundView = findViewById(R.id.layout_not_found);
        addTokenLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> viewModel.tokensChanged.postValue(Boolean.TRUE));
        ((EditText) findViewById(R.id.edit_search)).addTextChangedListener(new DelegatingTextWatcher(this, 14));
        setTitle(R.string.manage_tokens);
        findViewById(R.id.button_popular_tokens).setOnClickListener(new TokenListClickListener(this, 0));
        tokenList = findViewById(R.id.token_list);
        tokenList.setLayoutManager(new LinearLayoutManager(this));
        viewModel.tokensChanged.observe(this, changed -> showTokens());
        showTokens();
    }

    /**
     * Lists the wallet's stored tokens on its active chains, shown and hidden alike, as they are
     * stored now: at start, after a token is switched and after one is added.
     */
    public void showTokens() {
        AppComponent app = ((HiltComponentImpl) generatedComponent()).singletonComponent;
        WalletTokenSync tokenSync = app.walletTokenSync.get();
        TokenCardMeta[] tokens = (TokenCardMeta[]) new TokenLoadCall(tokenSync, 0).call();
        tokenList.setAdapter(new TokenManageAdapter(this, app.assetDefinitionService.get(), tokenSync, tokens, this));
    }

    /**
     * Runs once typing pauses: the list is rebuilt with the stored tokens whose name or symbol
     * holds the text (all of them for none). When nothing matches, a contract address is offered
     * to be added and any other text shows the not-found view.
     */
    public void search(String query) {
        String text = query == null ? "" : query.trim();
        notFoundView.setVisibility(View.GONE);
        TokenManageAdapter adapter = (TokenManageAdapter) tokenList.getAdapter();
        WalletTokenSync tokenSync = adapter.tokenRepository;
        adapter.callbackObserver = ((ChainRepository) tokenSync.tokenRepository)
                .loadTokenMetas(new Wallet(tokenSync.walletAddress), tokenSync.chainIds, text)
                .subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread())
                .subscribe(new ContractEventHandler(15, adapter, text), (ThrowingConsumer<Throwable>) TimberLog::logError);
    }
}
