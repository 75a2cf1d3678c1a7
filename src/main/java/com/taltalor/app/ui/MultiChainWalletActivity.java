/*
 * Shows one wallet's per-chain accounts with their native balances, plus its TRON and Solana token
 * holdings split into a tokens tab and a stocks tab. onCreate reads the wallet and an optional
 * chain from the intent, wires the views and calls loadBalances. loadBalances starts two
 * background fetches that report on the main thread: native balances go to showAccounts, and the
 * zipped token lists go through withBookValues into updateTokenList. updateTokenList filters the
 * tokens by tab, hidden and favourite keys, chain and value, and on the stocks tab fetches quotes
 * once and then redraws. Every subscription is kept in disposables and cleared in onDestroy.
 */
package com.taltalor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.multichain.MultiChainUtils;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.AddressIcon;
import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AccountKeyLookup;
import unnamed.AmountFormatter;
import unnamed.Deferred;
import unnamed.BaseActivity;
import unnamed.CallableValue;
import unnamed.CallbackObserver;
import unnamed.BitcoinFetchResult;
import unnamed.ChainOption;
import unnamed.SolanaTokenInfo;
import unnamed.ChainTokenEntries;
import unnamed.DisposableBag;
import unnamed.FiatRateSource;
import unnamed.FunctionTask;
import unnamed.JsonTreeParser;
import unnamed.NetworkType;
import unnamed.PortfolioHelper;
import unnamed.PriceQuote;
import unnamed.SessionComparator;
import unnamed.TokenBalanceParser;
import unnamed.TokenClassifier;
import unnamed.TokenRegistry;
import unnamed.TokenStore;
import unnamed.TokenUtils;
import unnamed.TokenValueFilter;
import unnamed.UiScheduler;
import unnamed.WalletFragment;
import unnamed.ByteUtils;
import unnamed.WalletAlertDialog;
import unnamed.LazyHolder;

/**
 * Hilt entry-point activity whose component manager is built lazily and whose injection runs once,
 * from the context-available callback, before onCreate's body uses any injected state.
 */
@AndroidEntryPoint
public class MultiChainWalletActivity extends BaseActivity implements GeneratedComponentManagerHolder
{
    public LinearLayout accountsContainer;
    public LinearLayout tokenListContainer;
    public ChipGroup tokenTabs;
    public TextView stockWarningView;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public Wallet wallet;
    /**
     * Last native-balance results from showAccounts; they are redrawn when keys are missing and
     * read by findSolAccount to decide whether the stock tab is offered.
     */
    public BitcoinFetchResult[] accounts;
    /**
     * Solana key from the last loadBalances that found keys; updateTokenList uses it to detect
     * Solana only while accounts is still null.
     */
    public String secondaryAddress;
    /**
     * Null shows every chain; otherwise both the account rows and the token rows are limited to
     * this chain.
     */
    public NetworkType chainFilter;
    public boolean showingStocks;
    /**
     * Last token list given to updateTokenList, replayed when the tab changes, when quotes arrive
     * or when loading fails without keys.
     */
    public List<ChainOption> allTokens = Collections.emptyList();
    public List<ChainOption> filteredTokens = Collections.emptyList();
    /**
     * Together with stocksLoaded, this ensures only one quote request is made per activity
     * instance; a failed request leaves it set, so no new request is made.
     */
    public boolean stocksRequested;
    public boolean stocksLoaded;
    /**
     * Quotes keyed by token contract, replaced as a whole when the quote fetch succeeds and read
     * only while the stocks tab shows.
     */
    public Map<String, PriceQuote> tokenPrices = new HashMap<>();
    /**
     * Holds each observer from loadBalances and the quote fetch so that onDestroy can dispose them
     * together.
     */
    public final DisposableBag disposables = new DisposableBag(0);

    public static final int DEFAULT_SORT_MODE = 0;

    /**
     * Volatile so the double-checked locking in componentManager publishes a fully built manager
     * to other threads.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public SavedStateHandleHolder savedStateHandleHolder;

    public final Object componentLock = new Object();

    /**
     * The listener fires once a context is attached, which happens before onCreate, so injected
     * members are ready when onCreate runs.
     */
    public MultiChainWalletActivity()
    {
        // Inject dependencies as soon as a context is attached
        addOnContextAvailableListener(context -> inject());
    }

    /**
     * The injected flag makes repeated context callbacks inject only once.
     */
    private void inject() {
        if (!injected) {
            injected = true;
            ((MultiChainWalletActivity_GeneratedInjector) generatedComponent()).injectMultiChainWalletActivity(UnsafeCasts.unsafeCast(this));
        }
    }
    
    /**
     * This is where super.onCreate runs for this activity. The saved-state holder is taken only
     * when the application hosts the generated component, and it gets the default creation extras
     * when it is invalid.
     */
    public final void initInjection(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
    
    /**
     * This holds the call to super.onDestroy, so onDestroy must call it after it has disposed its
     * own work.
     */
    public final void clearSavedState() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
    
    public boolean injected = false;


    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the second check inside the lock stops two threads from each creating one.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's activity factory so that view models from this
        // activity get their injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Must come first, because it performs the superclass onCreate that setContentView and the
        // view lookups rely on.
        initInjection(savedInstanceState);
        
        setContentView(R.layout.activity_multi_chain_wallet);
        initToolbar();
        setToolbarTitle(getString(R.string.multichain_accounts));

        accountsContainer = findViewById(R.id.multichain_accounts);
        tokenListContainer = findViewById(R.id.multichain_token_list);
        tokenTabs = findViewById(R.id.multichain_token_tabs);
        stockWarningView = findViewById(R.id.multichain_stock_warning);
        refreshLayout = findViewById(R.id.multichain_refresh);
        progressBar = findViewById(R.id.multichain_progress);

        // Without a wallet there is no address to load keys or balances for, so the screen closes
        // at once and the rest of onCreate is skipped.
        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null)
        {
            finish();
            return;
        }

        // The chain arrives as an enum name; an unknown name throws IllegalArgumentException,
        // which is ignored, leaving the screen unfiltered on all chains.
        String sortChainName = getIntent().getStringExtra("multi_chain_chain");
        NetworkType sortChain = null;
        if (sortChainName != null)
        {
            try
            {
                sortChain = NetworkType.valueOf(sortChainName);
            }
            catch (IllegalArgumentException ignored) {}
        }
        chainFilter = sortChain;
        setToolbarTitle(sortChain == null ? getString(R.string.multichain_accounts) : sortChain.displayName);

        refreshLayout.setOnRefreshListener(this::loadBalances);

        // Any checked chip other than the tokens chip, including none, counts as the stocks tab;
        // the stored list is redrawn under the new tab.
        tokenTabs.setOnCheckedChangeListener((group, checkedId) -> {
            showingStocks = checkedId != R.id.multichain_tab_tokens;
            updateTokenList(allTokens);
        });

        findViewById(R.id.multichain_manage_tokens).setOnClickListener(v -> {
            Intent intent = new Intent(this, MultiChainTokenManagementActivity.class);
            intent.putExtra("wallet", wallet);
            // Passes the current chain filter by enum name, or null when all chains are shown,
            // matching the form this screen reads.
            intent.putExtra("multi_chain_chain", chainFilter == null ? null : chainFilter.name());
            startActivity(intent);
        });

        loadBalances();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Reloads only when keys can be found for the wallet address; otherwise the screen keeps
        // what it already shows.
        if (wallet != null && AccountKeyLookup.getKeys(this, wallet.address) != null)
            loadBalances();
    }

    @Override
    public final void onDestroy()
    {
        disposables.clear();
        clearSavedState();
    }

    /**
     * Needs wallet set, so it relies on onCreate having returned early for a missing wallet. Each
     * call adds new observers to disposables; earlier ones are not cancelled, so overlapping loads
     * may each update the views.
     */
    public final void loadBalances()
    {
        refreshLayout.setRefreshing(true);
        progressBar.setVisibility(View.VISIBLE);

        String[] keys = AccountKeyLookup.getKeys(this, wallet.address);
        // With no keys, the spinner stops, any earlier accounts and tokens are redrawn so the
        // screen is not left empty, and an error dialog is shown; no fetch is started.
        if (keys == null)
        {
            refreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            if (accounts != null)
            {
                showAccounts(accounts);
                updateTokenList(allTokens);
            }
            showError(getString(R.string.multichain_address_unavailable));
            return;
        }

        // Index 0 is used as the TRON key and index 1 as the Solana key, so the array must hold at
        // least two entries.
        String tronKey = keys[0];
        String solKey = keys[1];
        secondaryAddress = solKey;

        // Fetches the native balances on a background scheduler and delivers them on the main
        // thread, because showAccounts touches views.
        Deferred<BitcoinFetchResult[]> fetch =
                PortfolioHelper.fetchBalances(this, wallet.address, tronKey, solKey, bitcoinAddress())
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiScheduler.mainThread());

        // Success redraws the account rows and stops the refresh indicator; failure shows the
        // throwable's message, or a generic title when that message is empty.
        CallbackObserver<BitcoinFetchResult[]> observer = new CallbackObserver<>(1,
                (BitcoinFetchResult[] balances) -> showAccounts(balances),
                (Throwable err) -> showError(err.getMessage()));
        fetch.subscribe(observer);
        disposables.add(observer);

        // The TRON and Solana token holdings, TRON first, as the token management screen loads them.
        Deferred<List<ChainOption>> tokens = Deferred.<List<ChainOption>, List<ChainOption>, List<ChainOption>>zip(
                TokenUtils.createSourceLarge(tronKey), TokenBalanceParser.buildSizeSixHolder(solKey), new FunctionTask(17))
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiScheduler.mainThread());
        // Token results pass through withBookValues before drawing, so Solana holdings have a USD
        // value for sorting and for the value column.
        CallbackObserver<List<ChainOption>> tokenObserver = new CallbackObserver<>(1,
                (List<ChainOption> loaded) -> updateTokenList(withBookValues(loaded)),
                (Throwable err) -> showError(err.getMessage()));
        tokens.subscribe(tokenObserver);
        disposables.add(tokenObserver);
    }

    /**
     * Holdings whose source reports no USD value (Solana's token accounts) are valued at the saved
     * price book's price, so the rows and their order show every priced token's worth.
     */
    private List<ChainOption> withBookValues(List<ChainOption> tokens)
    {
        // Loads the saved price book once per call instead of once for each token.
        FiatRateSource book = JsonTreeParser.fiatRates(this);
        List<ChainOption> valued = new ArrayList<>();
        for (ChainOption t : tokens)
        {
            // Tokens whose source already gives a price keep their own value. Otherwise the book
            // value is computed from chain, address and balance.
            double usd = t.hasPrice ? 0 : WalletFragment.fiatValue(book, t.chain, t.address, t.balance);
            // A result of zero or below keeps the original object. For example, a book value of
            // 12.5 produces a copy whose usdValue is "12.5".
            valued.add(usd <= 0 ? t : new ChainOption(t.chain, t.address, t.symbol, t.name, t.decimals, t.rawBalance,
                    t.balance, t.logo, t.verified, BigDecimal.valueOf(usd).toPlainString()));
        }
        return valued;
    }

    /**
     * Stores the balances for later redraws, stops both progress indicators and rebuilds the
     * account section from scratch, header first.
     */
    public final void showAccounts(BitcoinFetchResult[] balances)
    {
        accounts = balances;
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        accountsContainer.removeAllViews();

        TextView assetHeader = new TextView(this);
        assetHeader.setText(R.string.multichain_assets);
        assetHeader.setTextColor(getColor(R.color.text_secondary));
        assetHeader.setTextSize(14f);
        assetHeader.setPadding(getResources().getDimensionPixelSize(R.dimen.standard_16), 0,
                getResources().getDimensionPixelSize(R.dimen.standard_16),
                getResources().getDimensionPixelSize(R.dimen.small_12));
        accountsContainer.addView(assetHeader);

        for (BitcoinFetchResult result : balances)
        {
            // When a chain filter is set, only that chain's account row is built; the header is
            // still added.
            if (chainFilter != null && result.chain != chainFilter) continue;
            View row = getLayoutInflater().inflate(R.layout.item_multichain_account, accountsContainer, false);
            ImageView icon = row.findViewById(R.id.chain_icon);
            TextView name = row.findViewById(R.id.chain_name);
            TextView address = row.findViewById(R.id.chain_address);
            TextView balance = row.findViewById(R.id.chain_balance);
            View btnReceive = row.findViewById(R.id.btn_receive);
            View btnSend = row.findViewById(R.id.btn_send);

            // Any chain other than TRON or Bitcoin gets the Solana icon.
            if (result.chain == NetworkType.TRON)
                icon.setImageResource(R.drawable.ic_icons_network_tron);
            else if (result.chain == NetworkType.BITCOIN)
                icon.setImageResource(R.drawable.ic_icons_network_bitcoin);
            else
                icon.setImageResource(R.drawable.ic_icons_network_solana);

            name.setText(result.chain.displayName);
            address.setText(AddressUtils.formatAddress(result.address));
            // A zero result prints "0" with the currency symbol instead of the raw balance text.
            balance.setText(result.isZero() ? "0 " + result.chain.currencySymbol
                    : result.balance + " " + result.chain.currencySymbol);

            btnReceive.setOnClickListener(v -> {
                Intent intent = new Intent(this, MultiChainReceiveActivity.class);
                intent.putExtra("wallet", wallet);
                intent.putExtra("selected_chain", result.chain.name());
                startActivity(intent);
            });

            btnSend.setOnClickListener(v -> {
                Intent intent = new Intent(this, MultiChainSendActivity.class);
                intent.putExtra("wallet", wallet);
                intent.putExtra("send_chain", result.chain.name());
                intent.putExtra("send_symbol", result.chain.currencySymbol);
                startActivity(intent);
            });

            // Bitcoin rows open the Bitcoin wallet screen; the other chains open the generic
            // detail screen with chain, symbol and name.
            row.setOnClickListener(v -> {
                Intent intent = new Intent(this, result.chain == NetworkType.BITCOIN
                        ? BitcoinWalletActivity.class : MultiChainTokenDetailActivity.class);
                intent.putExtra("wallet", wallet);
                intent.putExtra("detail_chain", result.chain.name());
                intent.putExtra("detail_symbol", result.chain.currencySymbol);
                intent.putExtra("detail_name", result.chain.displayName);
                startActivity(intent);
            });
            accountsContainer.addView(row);
        }
    }

    /**
     * Passes every field the token detail screen needs, so that screen can render before any fetch
     * of its own.
     */
    public final void openTokenDetail(ChainOption result)
    {
        Intent intent = new Intent(this, MultiChainTokenDetailActivity.class);
        intent.putExtra("wallet", wallet);
        intent.putExtra("detail_chain", result.chain.name());
        intent.putExtra("detail_contract", result.address);
        intent.putExtra("detail_symbol", result.symbol);
        intent.putExtra("detail_name", result.name);
        intent.putExtra("detail_decimals", result.decimals);
        intent.putExtra("detail_balance", result.balance);
        intent.putExtra("detail_logo", result.logo);
        intent.putExtra("detail_usd_value", result.usdValue);
        intent.putExtra("detail_verified", result.verified);
        startActivity(intent);
    }

    /**
     * Hides the progress bar but leaves the swipe indicator as it is. An empty or null message
     * falls back to the dialog title text.
     */
    public final void showError(String message)
    {
        progressBar.setVisibility(View.GONE);
        WalletAlertDialog dismissDialog = new WalletAlertDialog(this);
        dismissDialog.setTitle(R.string.title_dialog_error);
        dismissDialog.setSubText(TextUtils.isEmpty(message) ? getString(R.string.title_dialog_error) : message);
        dismissDialog.setButton1(R.string.dialog_ok, v -> dismissDialog.dismiss());
        dismissDialog.show();
    }

    /**
     * A null argument keeps the stored list but clears the visible rows, because the drawing loop
     * then has nothing to add.
     */
    public final void updateTokenList(List<ChainOption> tokens)
    {
        if (tokens != null)
            this.allTokens = tokens;

        // The stock tab is offered only when a Solana account is available
        boolean hasSolana = chainFilter == NetworkType.SOLANA
                || (chainFilter == null && (accounts != null ? findSolAccount() : secondaryAddress != null));

        if (!hasSolana && showingStocks)
        {
            // showingStocks is cleared before the chip is checked, so any redraw started by the
            // tab listener already sees the tokens tab.
            showingStocks = false;
            tokenTabs.check(R.id.multichain_tab_tokens);
        }

        tokenTabs.setVisibility(hasSolana ? View.VISIBLE : View.GONE);
        stockWarningView.setVisibility(hasSolana && showingStocks ? View.VISIBLE : View.GONE);
        if (hasSolana && showingStocks)
        {
            // US market session in New York time: pre-market from 4:00, regular from 9:30, after-hours from 16:00 until 20:00
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
            // Saturday and Sunday are always reported as closed, whatever the hour.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String marketStatus;
            if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY)
            {
                // Minutes since midnight in New York. For example, 9:30 gives 570 (open), 16:00
                // gives 960 (after-hours), and 20:00 gives 1200 (closed).
                int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                if (minutes >= 240 && minutes < 570)
                    marketStatus = getString(R.string.stock_market_pre);
                else if (minutes >= 570 && minutes < 960)
                    marketStatus = getString(R.string.stock_market_open);
                else if (minutes >= 960 && minutes < 1200)
                    marketStatus = getString(R.string.stock_market_after);
                else
                    marketStatus = getString(R.string.stock_market_closed);
            }
            else
            {
                marketStatus = getString(R.string.stock_market_closed);
            }
            stockWarningView.setText(getString(R.string.multichain_stock_warning) + "\n"
                    + getString(R.string.multichain_stock_market, marketStatus));

            // The first visit to the stocks tab starts the quote fetch; later redraws skip it.
            if (!stocksLoaded && !stocksRequested)
            {
                stocksRequested = true;
                List<SolanaTokenInfo> stocks = TokenRegistry.XSTOCK_TOKENS;
                Type tokenListType = MultiChainUtils.TOKEN_LIST_TYPE;
                Context applicationContext = getApplicationContext();
                // Holds the application context rather than the activity, so the background load
                // does not keep the activity itself referenced.
                Deferred<Map<String, PriceQuote>> fetch = new CallableValue<Map<String, PriceQuote>>(
                        () -> MultiChainUtils.loadQuotes(applicationContext, stocks), 3)
                        .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiScheduler.mainThread());

                // On success, the quotes are stored and the stored list is redrawn so stock rows
                // can show live prices.
                CallbackObserver<Map<String, PriceQuote>> observer = new CallbackObserver<>(1,
                        (Map<String, PriceQuote> quotes) -> {
                            stocksLoaded = true;
                            tokenPrices = quotes;
                            updateTokenList(allTokens);
                        },
                        (Throwable err) -> refreshLayout.setRefreshing(false));
                fetch.subscribe(observer);
                disposables.add(observer);
            }
        }

        // Filter tokens by hidden state
        List<ChainOption> currentTokens = new ArrayList<>();
        if (tokens != null)
        {
            // Works on a copy, so adding the extra chain entries and sorting never change
            // allTokens.
            List<ChainOption> displayTokens = new ArrayList<>(tokens);
            ChainTokenEntries.addChainEntries(this, wallet.address, NetworkType.TRON, displayTokens);
            ChainTokenEntries.addChainEntries(this, wallet.address, NetworkType.SOLANA, displayTokens);
            // Sorts the merged TRON and Solana entries before filtering, so the row order follows
            // this comparator.
            displayTokens.sort(new SessionComparator(this));
            for (ChainOption token : displayTokens)
            {
                // Filter by tab: stocks vs tokens
                SolanaTokenInfo listed;
                // Only Solana tokens listed in the registry with its stock flag count as stocks;
                // everything else belongs to the tokens tab.
                boolean isStock = token != null && token.chain == NetworkType.SOLANA
                        && (listed = TokenRegistry.getTokenByAddress(token.contract)) != null
                        && listed.stock;
                // Keeps only the tokens that belong to the visible tab.
                if (isStock != showingStocks) continue;

                if (TokenStore.getHiddenKeys(this, wallet.address).contains(TokenStore.keyFor(token.chain, token.contract))) continue;
                if (chainFilter != null && token.chain != chainFilter) continue;
                boolean isHidden = TokenStore.getHiddenKeys(this, wallet.address).contains(TokenStore.keyFor(token.chain, token.contract));
                boolean isFav = TokenStore.getFavouriteKeys(this, wallet.address).contains(TokenStore.keyFor(token.chain, token.contract));
                // A token is skipped when it is hidden, or when it is neither default nor a
                // favourite and has no value.
                boolean skip = isHidden
                        || (!(TokenClassifier.isDefault(token) || isFav) && !TokenValueFilter.hasValue(token));
                // On the stocks tab, stock rows are kept even when the skip rule would drop them,
                // so a listed stock with no balance value still shows.
                if (!skip || (showingStocks && isStock))
                {
                    currentTokens.add(token);
                }
            }
        }
        filteredTokens = currentTokens;

        tokenListContainer.removeAllViews();
        // With nothing left after filtering, the section is left empty with no header.
        if (!filteredTokens.isEmpty())
        {
            TextView header = new TextView(this);
            header.setText(showingStocks ? R.string.multichain_stocks : R.string.multichain_tokens);
            header.setTextColor(getColor(R.color.text_secondary));
            header.setTextSize(14f);
            header.setPadding(getResources().getDimensionPixelSize(R.dimen.standard_16), 0,
                    getResources().getDimensionPixelSize(R.dimen.standard_16),
                    getResources().getDimensionPixelSize(R.dimen.small_12));
            tokenListContainer.addView(header);

            for (ChainOption token : filteredTokens)
            {
                View row = getLayoutInflater().inflate(R.layout.item_multichain_token, tokenListContainer, false);
                AddressIcon icon = row.findViewById(R.id.mc_token_icon);
                TextView name = row.findViewById(R.id.mc_token_name);
                TextView contract = row.findViewById(R.id.mc_token_contract);
                TextView balance = row.findViewById(R.id.mc_token_balance);
                TextView value = row.findViewById(R.id.mc_token_value);
                View verified = row.findViewById(R.id.mc_token_verified);

                icon.setAsset(0L, token.logo, token.contract, token.symbol);
                name.setText(token.name);
                balance.setText(AmountFormatter.formatAmount(token.balance) + " " + token.symbol);

                // Quotes are looked up only on the stocks tab; token rows always take the plain
                // branch.
                PriceQuote quote = showingStocks ? tokenPrices.get(token.contract) : null;
                if (quote != null && quote.isValid())
                {
                    double livePrice = quote.price;
                    double previousPrice = quote.volume;
                    // Percentage change from quote.volume to quote.price, or 0 when either is zero
                    // or below. For example, 105 against 100 gives +5.00.
                    double pctChange = (!(livePrice <= 0) && !(previousPrice <= 0)) ? ((livePrice - previousPrice) / previousPrice * 100.0) : 0;
                    String timestamp = DateFormat.getTimeFormat(this).format(new Date(quote.timestampMillis));
                    String sign = pctChange > 0 ? "+" : "";
                    // Builds, for example, "+5.00% · 14:32". A negative change carries its own
                    // minus sign, and the color turns negative only below zero.
                    contract.setText(String.format(Locale.US, "%s%.2f%% \u00b7 %s", sign, pctChange, timestamp));
                    contract.setTextColor(getColor(pctChange < 0 ? R.color.negative : R.color.positive));
                    value.setText(MultiChainUtils.formatPrice(livePrice));
                    value.setVisibility(View.VISIBLE);
                }
                else
                {
                    contract.setText(token.chain.displayName + " \u00b7 " + AddressUtils.formatAddress(token.contract));
                    double tokenUsdValue = 0;
                    // A missing or malformed usdValue leaves the value at 0, which hides the value
                    // column.
                    try { tokenUsdValue = Double.parseDouble(token.usdValue); } catch (RuntimeException ignored) {}
                    if (tokenUsdValue > 0)
                    {
                        value.setText(String.format(Locale.US, "$%.2f", tokenUsdValue));
                        value.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        value.setVisibility(View.GONE);
                    }
                }
                ByteUtils.setVisible(verified, token.verified);

                // Only TRON and Solana rows are made clickable; rows of other chains get no click
                // handler.
                if (token.chain == NetworkType.TRON)
                {
                    row.setOnClickListener(v -> openTokenDetail(token));
                    row.setClickable(true);
                    row.setFocusable(true);
                }
                else if (token.chain == NetworkType.SOLANA)
                {
                    row.setOnClickListener(v -> openTokenDetail(token));
                    row.setClickable(true);
                    row.setFocusable(true);
                }

                tokenListContainer.addView(row);
            }
        }
    }

    /** The receive address of the wallet's Bitcoin account, or null when it has none. */
    private String bitcoinAddress()
    {
        // The first entry of the lookup result is taken as the receive address; a null lookup
        // yields null.
        String[] bitcoin = AccountKeyLookup.bitcoinAccount(this, wallet.address);
        return bitcoin == null ? null : bitcoin[0];
    }

    /**
     * Scans the fetched accounts for a Solana entry, skipping null slots; with no fetched accounts
     * it returns false.
     */
    private boolean findSolAccount()
    {
        if (accounts == null) return false;
        for (BitcoinFetchResult account : accounts)
        {
            if (account != null && account.chain == NetworkType.SOLANA)
                return true;
        }
        return false;
    }
}
