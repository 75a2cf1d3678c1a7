/*
 * Lists a wallet's TRON and Solana tokens for management, with a search box, filter chips, a
 * restore-visibility button and custom-token adding. onCreate reads the wallet and an optional
 * chain from the intent, wires the views and listeners, then resolves the wallet's chain addresses
 * and calls loadBalances, whose observer is kept in disposables. filterTokens rebuilds the
 * adapter's rows from the tokens list using the search text, filterMode and the stored hidden
 * keys. addCustomToken saves the token to preferences, marks it visible and reloads balances, and
 * showTokenDialog offers copy, hide and report actions for a row.
 */
package com.taltalor.app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.TokenBalanceParser;
import unnamed.MainThreadHolder;
import unnamed.BaseActivity;
import unnamed.FunctionTask;
import unnamed.GasCostFormatter;
import unnamed.TokenClassifier;
import unnamed.CallbackObserver;
import unnamed.TextEditState;
import unnamed.LazyHolder;
import unnamed.ChainOption;
import unnamed.Deferred;
import unnamed.SessionComparator;
import unnamed.TokenLookupError;
import unnamed.DisposableBag;
import unnamed.TokenManagementClickListener;
import unnamed.NetworkType;
import unnamed.DelegatingTextWatcher;
import unnamed.TokenReportClickListener;
import unnamed.WalletAlertDialog;
import unnamed.TokenUtils;
import unnamed.AccountKeyLookup;
import unnamed.CustomToken;
import unnamed.TokenStore;
import unnamed.ErrorMessageFormatter;

/**
 * Token management for TRON and Solana wallets: lists the wallet's tokens with search and filter chips,
 * restores hidden tokens, and adds custom tokens.
 */
@AndroidEntryPoint
public class MultiChainTokenManagementActivity extends BaseActivity {
    public static int INITIAL_MODE = 0;
    public final DisposableBag disposables = new DisposableBag(0);

    public String walletAddress;
    public NetworkType chain;
    public EditText searchInput;
    public TextView emptyView;
    public TextView hiddenView;
    public ProgressBar loadingProgress;
    /**
     * 1 keeps only verified tokens and 2 only tokens TokenClassifier counts as stocks; any other
     * value, such as 0, applies no such filter.
     */
    public int filterMode;
    public List<ChainOption> tokens = new ArrayList<>();

    /**
     * filterTokens refills this adapter's item list in place and then notifies it.
     */
    public final TextEditState tokenAdapter = new TextEditState();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multichain_token_management);
        setupToolbar();
        setTitle(R.string.manage_tokens);

        Wallet wallet = getIntent().getParcelableExtra("wallet");
        NetworkType parsed = null;
        String chainName = getIntent().getStringExtra("multi_chain_chain");
        if (chainName != null)
        {
            try { parsed = NetworkType.valueOf(chainName); }
            catch (IllegalArgumentException e) { parsed = null; }
        }
        // A missing or unknown chain name leaves chain null, which loadBalances treats as both
        // chains.
        chain = parsed;

        searchInput = findViewById(R.id.multichain_token_search);
        loadingProgress = findViewById(R.id.multichain_token_progress);
        emptyView = findViewById(R.id.multichain_token_empty);

        RecyclerView recycler = findViewById(R.id.multichain_token_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(tokenAdapter);

        searchInput.addTextChangedListener(new DelegatingTextWatcher(this, 6));

        // The search box, list and watcher are wired before this check; without a wallet the
        // screen finishes and nothing below runs.
        if (wallet == null)
        {
            finish();
            return;
        }
        walletAddress = wallet.address;

        ChipGroup filterGroup = findViewById(R.id.multichain_token_filter);
        filterGroup.setOnCheckedChangeListener(new TokenLookupError(this, 0));

        hiddenView = findViewById(R.id.multichain_token_hidden);
        hiddenView.setOnClickListener(new TokenManagementClickListener(this, 0));

        findViewById(R.id.multichain_add_token).setOnClickListener(new TokenManagementClickListener(this, 1));

        // Row toggles go to a TokenLookupError listener, and row taps open showTokenDialog.
        tokenAdapter.toggleListener = new TokenLookupError(this, 3);
        tokenAdapter.clickListener = this::showTokenDialog;

        String[] keys = AccountKeyLookup.getChainAddresses(this, wallet.address);
        // Without chain addresses only the empty text shows, and no balances load.
        if (keys == null)
        {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        loadBalances(keys[0], keys[1]);
    }

    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Shows the progress bar, then picks the source by chain. SOLANA uses only the Solana address
     * and TRON only the TRON address; any other value, including null, zips both sources with
     * FunctionTask kind 17.
     */
    public final void loadBalances(String tronAddress, String solanaAddress) {
        loadingProgress.setVisibility(View.VISIBLE);
        // Without a selected chain, the TRON and Solana balances are combined.
        Deferred loader = chain == NetworkType.SOLANA
            ? TokenBalanceParser.buildSizeSixHolder(solanaAddress)
            : chain == NetworkType.TRON
                ? TokenUtils.createSourceLarge(tronAddress)
                : Deferred.zip(
                        TokenUtils.createSourceLarge(tronAddress), TokenBalanceParser.buildSizeSixHolder(solanaAddress),
                        new FunctionTask(17));

        Deferred job = loader.subscribeOn(LazyHolder.LAZY_TWO).observeOn(MainThreadHolder.MAIN);
        CallbackObserver observer = new CallbackObserver(
                1, new TokenLookupError(this, 4), new TokenLookupError(this, 1));
        job.subscribe(observer);
        // Bagging the observer lets onDestroy dispose a pending load.
        disposables.add(observer);
    }

    /**
     * A null query acts as empty. Checks run in order (filter mode, then hidden keys, then text),
     * and the text match is a lower-cased substring test on symbol, name or address; for example
     * "usd" keeps a token whose symbol is USDT.
     */
    public final void filterTokens(String query) {
        String needle = query == null ? "" : query.trim().toLowerCase();
        List<ChainOption> filtered = new ArrayList<>();
        for (ChainOption t : tokens)
        {
            if (filterMode == 1 && !t.verified) continue;
            if (filterMode == 2 && !TokenClassifier.isStock(t)) continue;
            // Hidden keys are stored per wallet and built from each token's chain and address by
            // TokenStore.tokenKey.
            if (TokenStore.getHiddenKeys(this, walletAddress).contains(TokenStore.tokenKey(t.chain, t.address)))
                continue;
            if (TextUtils.isEmpty(needle)
                || t.symbol.toLowerCase().contains(needle)
                || t.name.toLowerCase().contains(needle)
                || t.address.toLowerCase().contains(needle))
            {
                filtered.add(t);
            }
        }
        // Rows are sorted with SessionComparator kind 5 before display.
        filtered.sort(new SessionComparator(5));
        // The adapter's own list is cleared and refilled rather than replaced, so its items must
        // be an ArrayList for this cast to work.
        ArrayList items = (ArrayList) tokenAdapter.items;
        items.clear();
        items.addAll(filtered);
        tokenAdapter.notifyChanged();
        emptyView.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);

        // Restore button counts hidden tokens plus tokens shown by override
        int hiddenCount = TokenStore.getHiddenKeys(this, walletAddress).size();
        int total = hiddenCount + TokenStore.getShownKeys(this, walletAddress).size();
        hiddenView.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        if (total > 0)
            hiddenView.setText(getString(R.string.restore_default_visibility, total));
    }

    /**
     * A row's tap: the token's dialog names its chain and contract; its buttons copy the contract,
     * hide the token, or report it (a button of its own, above the two).
     */
    public final void showTokenDialog(ChainOption token) {
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(token.name);
        dialog.setSubText(token.chain.displayName + "\n" + token.contract);
        dialog.setButton1(R.string.copy_contract, new TokenReportClickListener(this, token, dialog, 3));
        dialog.setButton2(R.string.lbl_mc_token_hide, new TokenReportClickListener(this, token, dialog, 2));
        MaterialButton report = new MaterialButton(this);
        report.setText(R.string.report_token);
        report.setOnClickListener(new TokenReportClickListener(this, token, dialog, 4));
        dialog.addContentView(report);
        dialog.show();
    }

    /**
     * Adds only when both the wallet and the mint are non-empty; an empty value shows the
     * custom_token_exists toast, just as a duplicate does. A duplicate is the same chain with a
     * case-insensitive match on the address.
     */
    public final void addCustomToken(NetworkType tokenChain, String mint, String symbol, String name,
                                int decimals, String logoUrl) {
        String ownerWallet = walletAddress;
        CustomToken custom = new CustomToken(tokenChain, mint, symbol, name, decimals, logoUrl);
        boolean added = false;
        if (!TextUtils.isEmpty(ownerWallet) && !TextUtils.isEmpty(mint))
        {
            // Check duplicates across the custom tokens of every chain for this wallet
            List<CustomToken> existingAll = new ArrayList<>();
            // Every chain's custom tokens are gathered because the write below stores the full
            // list under one key per wallet.
            for (NetworkType type : NetworkType.values())
                existingAll.addAll(ErrorMessageFormatter.getCustomTokens(this, ownerWallet, type));
            boolean duplicate = false;
            for (CustomToken t : existingAll)
            {
                if (t.chain == custom.chain && t.address.equalsIgnoreCase(mint))
                {
                    duplicate = true;
                    break;
                }
            }

            if (!duplicate)
            {
                // Stored as "chain|address|symbol|name|decimals|logo" entries joined by ';'
                existingAll.add(custom);
                List<String> serialized = new ArrayList<>();
                // For example, a Solana token M1 with symbol ABC, name Abc, 6 decimals and logo L
                // becomes "SOLANA|M1|ABC|Abc|6|L".
                for (CustomToken t : existingAll)
                    serialized.add(t.chain.name() + "|" + t.address + "|" + t.symbol
                        + "|" + t.name + "|" + t.decimals + "|" + t.logoUrl);
                SharedPreferences prefs = GasCostFormatter.getPreferences(this);
                prefs.edit()
                        .putString("custom_multichain_tokens_" + ownerWallet.toLowerCase(Locale.ROOT),
                                TextUtils.join(";", serialized))
                        .apply();
                added = true;
            }
        }

        Toast.makeText(this, added ? R.string.token_added_success : R.string.custom_token_exists, Toast.LENGTH_SHORT)
                .show();

        // Make the new token visible, then reload balances
        if (added)
        {
            // The new chain and mint are marked visible for this wallet before balances reload
            // with freshly looked-up addresses.
            TokenStore.setTokenVisible(this, ownerWallet, tokenChain, mint, true);
            String[] keys = AccountKeyLookup.getChainAddresses(this, ownerWallet);
            if (keys != null) loadBalances(keys[0], keys[1]);
        }
    }

    /**
     * A string longer than 10 characters keeps its first and last 4 characters around "...", so
     * "ABCDEFGHIJKL" becomes "ABCD...IJKL". A string of 10 or fewer comes back unchanged, and null
     * throws.
     */
    public static String shortenAddress(String a) {
        return a.length() > 10 ? a.substring(0, 4) + "..." + a.substring(a.length() - 4) : a;
    }
}
