/*
 * Runs a token swap on Solana from one screen. onCreate resolves the wallet's Solana address and
 * starts two loads on the I/O scheduler, one for the SOL balance and one for the SPL token list;
 * each result merges into the shared tokens list and, once enough is known, picks a default
 * from/to pair. A quote request is built from the chosen pair, the typed amount and the slippage
 * chip, and showQuote enables the confirm button. proceed rebuilds the request, unlocks the
 * signing key through the injected authenticator when none is held, and hands everything to
 * SolanaSwapExecutor. The in-flight flags keep quotes, swaps and authentication from overlapping,
 * and onDestroy cancels subscriptions and zeroes the key bytes.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.JupiterSwapService;
import com.taltalor.app.swap.SolanaSwapExecutor;
import com.taltalor.app.swap.SwapDiagnostics;
import com.taltalor.app.swap.SwapFailureClassifier;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.AddressIcon;
import com.evmusdt.wallet.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import unnamed.ActivityHostBase;
import unnamed.AmountFormatter;
import unnamed.AnalyticsLogger;
import unnamed.Deferred;
import unnamed.Base10Codec;
import unnamed.BitcoinFetchResult;
import unnamed.CallableSingle;
import unnamed.CallbackObserver;
import unnamed.AccountKeyLookup;
import unnamed.ChainOption;
import unnamed.CheckedChangeListener;
import unnamed.ContractEventHandler;
import unnamed.DelegatingTextWatcher;
import unnamed.DismissDialogClickListener;
import unnamed.DisposableBag;
import unnamed.FlatMapSingle;
import unnamed.MessengerIpcClient;
import unnamed.WalletDataLoader;
import unnamed.MultiPredicate;
import unnamed.StatelessPredicate;
import unnamed.NetworkType;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.QuoteRequestSupplier;
import unnamed.RemoteConfig;
import androidx.core.content.ContextCompat;
import unnamed.ShowListener;
import unnamed.SolanaSwapConsumer;
import unnamed.TokenRegistry;
import unnamed.SolanaWalletLoader;
import unnamed.EditTextUtils;
import unnamed.SwapCallbacks2;
import unnamed.SolanaSwapButtonListener;
import unnamed.SolanaSwapExecutionConsumer;
import unnamed.SwapSuccessConsumer;
import unnamed.TaskSchedulers;
import unnamed.TokenPickerRunnable;
import unnamed.SolanaSwapKeyCallback;
import unnamed.UiSchedulers;
import unnamed.WalletAlertDialog;
import unnamed.ActivityInjector;

/**
 * Native Solana swap screen backed by Jupiter quotes, {@link JupiterSwapService}
 * and {@link SolanaSwapExecutor}.
 */
@AndroidEntryPoint
public class SolanaSwapActivity extends ActivityHostBase {

    /**
     * Minimum SOL, in whole SOL, that must remain for fees. For a SOL source the balance left
     * after the amount must reach it: 1.00 minus 0.995 leaves 0.005, which is below 0.01, so the
     * request is rejected. For an SPL source the SOL balance alone must reach it.
     */
    public static final BigDecimal FEE_RESERVE = new BigDecimal("0.01");

    /**
     * Read from the "wallet" intent extra; without it the screen finishes in onCreate before any
     * view is bound.
     */
    public Wallet wallet;
    @Inject
    public ActivityInjector authenticator;
    /**
     * Every subscription is added here so that onDestroy can cancel pending loads, quotes and
     * swaps in one call.
     */
    public final DisposableBag disposables = new DisposableBag(0);

    /**
     * Taken from index 1 of the keys returned by AccountKeyLookup.getKeys; if that lookup fails it
     * stays null and no load is started.
     */
    public String solanaAddress;
    // Optional token passed in the intent; when set, it seeds the from-token.
    public String preselectedMint;
    /**
     * This field and the next four describe the intent's token for the case where the wallet list
     * does not contain it. Each string is trimmed and defaults to empty, and the decimals default
     * to 0.
     */
    public String preselectedSymbol;
    public String preselectedName;
    public String preselectedBalance;
    public String preselectedLogo;
    public int preselectedDecimals;
    public ProgressBar progressBar;
    public TextView walletLabel;
    public TextView fromBalanceView;
    public TextView toBalanceView;
    public EditText amountInput;
    public TextView outputView;
    public TextView minReceivedView;
    public TextView priceImpactView;
    public TextView platformFeeView;
    public TextView quoteTimeView;
    public TextView hintView;
    public MaterialButton confirmButton;
    public View quoteContainer;

    /** Real tokens: SOL first, then every SPL token the wallet actually holds. */
    public final ArrayList<ChainOption> tokens = new ArrayList<>();
    /**
     * Parsed SOL balance used by the fee-reserve check for SPL sources. It stays zero until the
     * balance loads, so every SPL request is rejected before then.
     */
    public BigDecimal solBalance = BigDecimal.ZERO;
    /**
     * An empty mint on either selected token means native SOL. The code relies on this in the fee
     * checks, in bindTokenRow and in the default selection.
     */
    public ChainOption fromToken;
    public ChainOption toToken;
    /** True once both the from and the to token are selected. */
    public boolean tokensReady;
    /**
     * The quote and its timestamp are set together in showQuote and reset together in clearQuote.
     */
    public JupiterSwapService.Quote quote;
    public long quoteTimestamp;
    /**
     * Set by fetchQuote and cleared by showQuote. While it is true, further fetchQuote calls
     * return without doing anything.
     */
    public boolean quoteInFlight;
    public boolean swapInFlight;
    public boolean pendingRefresh;

    /** Unlocked signing key material, wiped by {@link #wipeSigningKey()}. */
    public Base10Codec signingKey;
    /**
     * Stops a second authentication prompt from opening while one is already pending.
     */
    public boolean authInFlight;

    public SolanaSwapActivity() {
        super(10);
    }

    /**
     * Null counts as "0", surrounding spaces are trimmed, and any parse failure yields zero
     * instead of throwing. Example: " 1.5 " gives 1.5 and "abc" gives 0, so an unreadable balance
     * behaves like an empty one.
     */
    public static BigDecimal parseDecimal(String value) {
        try {
            return new BigDecimal(value == null ? "0" : value.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Converts a display amount to base units by moving the decimal point right and truncating
     * toward zero, treating negative decimals as 0. Example: 6 decimals and "1.2345678" give
     * 1234567.8, which truncates to 1234567. Null or unparsable input gives "0".
     */
    public static String toRawAmount(int decimals, String amount) {
        try {
            return new BigDecimal(amount).movePointRight(Math.max(decimals, 0)).setScale(0, RoundingMode.DOWN)
                    .toBigIntegerExact().toString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /**
     * Reverses toRawAmount. Example: 9 decimals and "1500000000" give 1.500000000, which is
     * stripped to 1.5 before formatting. A zero is rebuilt at scale 0 so it prints as a plain 0.
     * Unparsable input is returned unchanged.
     */
    public static String formatRawAmount(int decimals, String raw) {
        try {
            BigDecimal value = new BigDecimal(raw).movePointLeft(Math.max(decimals, 0));
            return AmountFormatter.format((value.signum() == 0
                    ? new BigDecimal(BigInteger.ZERO, 0)
                    : value.stripTrailingZeros()).toPlainString());
        } catch (RuntimeException e) {
            return raw;
        }
    }

    /**
     * Binds the views and listeners, then starts both wallet loads. Every early return leaves the
     * screen without tokens, so the pickers and quotes only show errors.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solana_swap);
        setupToolbar();
        setTitle(R.string.solana_swap_title);

        // Without a wallet nothing can be loaded, so the screen closes at once.
        wallet = (Wallet) getIntent().getParcelableExtra("wallet");
        if (wallet == null) {
            finish();
            return;
        }

        // Optional default from-token passed in the intent.
        preselectedMint = Objects.toString(getIntent().getStringExtra("solana_swap_token_mint"), "").trim();
        preselectedSymbol = Objects.toString(getIntent().getStringExtra("solana_swap_token_symbol"), "").trim();
        preselectedName = Objects.toString(getIntent().getStringExtra("solana_swap_token_name"), "").trim();
        preselectedBalance = Objects.toString(getIntent().getStringExtra("solana_swap_token_balance"), "").trim();
        preselectedLogo = Objects.toString(getIntent().getStringExtra("solana_swap_token_logo"), "").trim();
        // A value of 0 counts as "unknown" in selectDefaultTokens unless a symbol is also present.
        preselectedDecimals = getIntent().getIntExtra("solana_swap_token_decimals", 0);

        progressBar = (ProgressBar) findViewById(R.id.solana_swap_progress);
        walletLabel = (TextView) findViewById(R.id.solana_swap_wallet);
        amountInput = (EditText) findViewById(R.id.solana_swap_amount);
        fromBalanceView = (TextView) findViewById(R.id.solana_swap_from_balance);
        toBalanceView = (TextView) findViewById(R.id.solana_swap_to_balance);
        outputView = (TextView) findViewById(R.id.solana_swap_output);
        minReceivedView = (TextView) findViewById(R.id.solana_swap_min_received);
        priceImpactView = (TextView) findViewById(R.id.solana_swap_price_impact);
        platformFeeView = (TextView) findViewById(R.id.solana_swap_platform_fee);
        quoteTimeView = (TextView) findViewById(R.id.solana_swap_quote_time);
        hintView = (TextView) findViewById(R.id.solana_swap_hint);
        quoteContainer = findViewById(R.id.solana_swap_quote_container);
        confirmButton = (MaterialButton) findViewById(R.id.solana_swap_confirm);

        // One listener class serves six controls; each instance gets this activity and its own
        // index.
        findViewById(R.id.solana_swap_from_token).setOnClickListener(new SolanaSwapButtonListener(this, 0));
        findViewById(R.id.solana_swap_to_token).setOnClickListener(new SolanaSwapButtonListener(this, 1));
        findViewById(R.id.solana_swap_direction).setOnClickListener(new SolanaSwapButtonListener(this, 2));
        findViewById(R.id.solana_swap_max).setOnClickListener(new SolanaSwapButtonListener(this, 3));
        findViewById(R.id.solana_swap_quote_button).setOnClickListener(new SolanaSwapButtonListener(this, 4));
        confirmButton.setOnClickListener(new SolanaSwapButtonListener(this, 5));
        ((ChipGroup) findViewById(R.id.solana_swap_slippage)).setOnCheckedChangeListener(
                new SolanaSwapConsumer(this, 6));
        amountInput.addTextChangedListener(new DelegatingTextWatcher(this, 11));

        // Fewer than two keys means there is no Solana address. The error dialog is shown and the
        // loads are skipped.
        String[] address = AccountKeyLookup.getKeys(this, wallet.address);
        if (address == null || address.length < 2) {
            showError(getString(R.string.multichain_address_unavailable));
            return;
        }
        solanaAddress = address[1];
        walletLabel.setText(getString(R.string.solana_network) + " · " + AddressUtils.shorten(solanaAddress));

        // Both loads run at the same time. applySolBalance and applyTokenList each hide the
        // progress bar, so it disappears when the first of them runs.
        progressBar.setVisibility(View.VISIBLE);
        Deferred balanceSingle = SolanaWalletLoader.fetchBalance(solanaAddress)
                .subscribeOn(TaskSchedulers.io)
                .observeOn(UiSchedulers.mainThread());
        CallbackObserver balanceObserver = new CallbackObserver(1,
                new SolanaSwapConsumer(this, 7), new SolanaSwapConsumer(this, 8));
        balanceSingle.subscribeWith(balanceObserver);
        // Adding the observer to the bag lets onDestroy cancel it if the screen closes first.
        disposables.add(balanceObserver);
        Deferred tokensSingle = SolanaWalletLoader.fetchTokens(solanaAddress)
                .subscribeOn(TaskSchedulers.io)
                .observeOn(UiSchedulers.mainThread());
        CallbackObserver tokensObserver = new CallbackObserver(1,
                new SolanaSwapConsumer(this, 0), new SolanaSwapConsumer(this, 1));
        tokensSingle.subscribeWith(tokensObserver);
        disposables.add(tokensObserver);
    }

    @Override
    public final void onDestroy() {
        // Pending work is cancelled first, then the key bytes are zeroed so they do not outlive
        // the screen.
        disposables.dispose();
        wipeSigningKey();
        super.onDestroy();
    }

    /**
     * Builds SOL as a 9-decimal option with an empty mint and puts it at the head of the list.
     * Before a pair exists it retries the default selection. Afterwards, if SOL is the source, it
     * swaps in the new object so the shown balance is current. A null result only hides the
     * progress bar.
     */
    public final void applySolBalance(BitcoinFetchResult balance) {
        progressBar.setVisibility(View.GONE);
        if (balance == null) {
            return;
        }
        // An unreadable balance string becomes zero here, which then fails both fee-reserve
        // checks.
        solBalance = parseDecimal(balance.balance);
        ChainOption sol = new ChainOption(NetworkType.SOLANA, "", "SOL", "Solana", 9,
                toRawAmount(9, balance.balance), balance.balance, "", true, "");
        // Add (or refresh) SOL at the head of the real token list.
        tokens.removeIf(new StatelessPredicate(4));
        tokens.add(0, sol);
        if (!tokensReady) {
            selectDefaultTokens();
        } else if (fromToken != null && fromToken.mint.isEmpty()) {
            fromToken = sol;
        }
        refreshTokenViews();
    }

    /**
     * Static counterpart to applySolBalance for the SPL list. Entries that are null or have an
     * empty mint are skipped, so SOL only ever enters through applySolBalance. Appending leaves
     * the SOL entry, inserted at index 0, ahead of the SPL tokens. After the merge, either the
     * default pair is chosen or the selected SPL source is replaced with its reloaded entry.
     */
    public static void applyTokenList(SolanaSwapActivity activity, List<ChainOption> loaded) {
        ArrayList<ChainOption> tokens = activity.tokens;
        activity.progressBar.setVisibility(View.GONE);
        if (loaded == null) {
            return;
        }
        for (ChainOption option : loaded) {
            if (option == null || TextUtils.isEmpty(option.mint)) {
                continue;
            }
            tokens.removeIf(new MultiPredicate(option, 4));
            tokens.add(option);
        }
        // Because tokensReady only turns true once both sides are set, each load that arrives
        // before that retries the selection.
        if (!activity.tokensReady) {
            activity.selectDefaultTokens();
        } else if (activity.fromToken != null && !activity.fromToken.mint.isEmpty()) {
            // Keep the selected from-token's balance fresh.
            ChainOption updated = activity.findTokenByMint(activity.fromToken.mint);
            if (updated != null) {
                activity.fromToken = updated;
            }
        }
        activity.refreshTokenViews();
    }

    /**
     * Picks the default pair once the wallet's tokens are known: the token from
     * the intent (or else SOL) as the source, USDC then USDT as the target,
     * falling back to SOL when the source is an SPL token.
     */
    public final void selectDefaultTokens() {
        // An empty list means neither load has delivered yet. tokensReady stays false, so the next
        // load tries again.
        if (tokens.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(preselectedMint)) {
            // An explicit token from the intent is used even if the wallet
            // does not hold it yet.
            ChainOption preset = findTokenByMint(preselectedMint);
            if (preset != null) {
                fromToken = preset;
            } else if (preselectedDecimals > 0 || !TextUtils.isEmpty(preselectedSymbol)) {
                fromToken = new ChainOption(NetworkType.SOLANA, preselectedMint,
                        TextUtils.isEmpty(preselectedSymbol) ? "SPL" : preselectedSymbol,
                        TextUtils.isEmpty(preselectedName) ? preselectedSymbol : preselectedName,
                        preselectedDecimals,
                        toRawAmount(Math.max(preselectedDecimals, 0),
                                TextUtils.isEmpty(preselectedBalance) ? "0" : preselectedBalance),
                        TextUtils.isEmpty(preselectedBalance) ? "0" : preselectedBalance,
                        preselectedLogo, true, "");
            }
        }
        // Falls back to the first entry with an empty mint, which is SOL. If the SOL balance has
        // not loaded yet, fromToken stays null and the method returns with tokensReady false.
        if (fromToken == null) {
            for (ChainOption token : tokens) {
                if (token.mint.isEmpty()) {
                    fromToken = token;
                    break;
                }
            }
        }
        if (fromToken == null) {
            return;
        }
        String fromMint = fromToken.mint;
        // The target is chosen only once; later calls keep whatever is already set.
        if (toToken == null) {
            // With SOL as the source and no stablecoin loaded yet, no target is chosen, so the
            // selection is retried when the token list arrives (the SOL balance may come first).
            ChainOption target = null;
            // Example: the source is the USDC mint and the wallet holds USDT, so the first test
            // fails and USDT becomes the target. If the wallet holds neither, the loop picks SOL
            // because the source mint is not empty. Mints are compared without regard to case.
            ChainOption usdc = findTokenByMint("EPjFWdd5AufqSSqeM2qN1xzybapC8G4wEGGkZwyTDt1v");
            if (usdc != null && !usdc.mint.equalsIgnoreCase(fromMint)) {
                target = usdc;
            } else {
                ChainOption usdt = findTokenByMint("Es9vMFrzaCERmJfrF4H2FYD4KCoNkY11McCe8BenwNYB");
                if (usdt != null && !usdt.mint.equalsIgnoreCase(fromMint)) {
                    target = usdt;
                } else if (!fromMint.isEmpty()) {
                    target = null;
                    for (ChainOption token : tokens) {
                        if (token.mint.isEmpty()) {
                            target = token;
                            break;
                        }
                    }
                }
            }
            toToken = target;
        }
        // Once true, later loads refresh balances instead of choosing a new pair.
        tokensReady = fromToken != null && toToken != null;
    }

    /**
     * Each side is drawn only when it has a token, so a missing target leaves the to-row as it
     * was.
     */
    public final void refreshTokenViews() {
        if (fromToken != null) {
            bindTokenRow(R.id.solana_swap_from_icon, R.id.solana_swap_from_symbol,
                    R.id.solana_swap_from_name, fromToken);
            fromBalanceView.setText(AmountFormatter.format(fromToken.balance) + " " + fromToken.symbol);
        }
        if (toToken != null) {
            bindTokenRow(R.id.solana_swap_to_icon, R.id.solana_swap_to_symbol,
                    R.id.solana_swap_to_name, toToken);
            toBalanceView.setText(AmountFormatter.format(toToken.balance) + " " + toToken.symbol);
        }
    }

    // -----------------------------------------------------------------------
    // Quote
    // -----------------------------------------------------------------------

    public final void fetchQuote(boolean refresh) {
        // Returns quietly while a quote or swap is pending, so repeated taps do not stack
        // requests.
        if (quoteInFlight || swapInFlight) {
            return;
        }
        MessengerIpcClient request = buildQuoteRequest();
        // A null request means buildQuoteRequest has already shown the reason in a dialog.
        if (request == null) {
            return;
        }
        String outputMint = (String) request.secondary;
        quoteInFlight = true;
        SwapDiagnostics.record(this, "solana", "quote-requested",
                EditTextUtils.join(new StringBuilder(), (String) request.primary, " -> ", outputMint));
        progressBar.setVisibility(View.VISIBLE);
        // Confirm stays disabled while fetching, so a previous quote cannot be confirmed during
        // the request.
        confirmButton.setEnabled(false);
        hintView.setText(R.string.message_fetching_quote);
        List registry = TokenRegistry.SOLANA_TOKENS;
        WalletDataLoader lookup = new WalletDataLoader(outputMint, 5);
        CallableSingle source = new CallableSingle(lookup, 3);
        QuoteRequestSupplier mapper = new QuoteRequestSupplier(request, 0);
        // The quote is looked up and fetched on the I/O scheduler and delivered on the main
        // thread. The refresh flag is passed to the success callback.
        Deferred quoteSingle = new FlatMapSingle(source, mapper, 0)
                .subscribeOn(TaskSchedulers.io)
                .observeOn(UiSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1,
                new SwapCallbacks2(refresh, 4, this), new SolanaSwapConsumer(this, 2));
        quoteSingle.subscribeWith(observer);
        disposables.add(observer);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a dialog and returns null: both
     * tokens chosen, tokens different, amount present, numeric and positive, amount within the
     * balance, fee reserve met, and at least one base unit. The result holds the normalized input
     * and output mints, the raw amount and the slippage in basis points.
     */
    public final MessengerIpcClient buildQuoteRequest() {
        if (fromToken == null || toToken == null) {
            showError(getString(R.string.solana_swap_select_token));
            return null;
        }
        // Two SOL selections both have empty mints, so this check catches them too.
        if (fromToken.mint.equalsIgnoreCase(toToken.mint)) {
            showError(getString(R.string.solana_swap_same_token));
            return null;
        }
        String amountText = EditTextUtils.textOf(amountInput);
        if (TextUtils.isEmpty(amountText)) {
            showError(getString(R.string.solana_swap_amount_required));
            return null;
        }
        BigDecimal amount;
        try {
            // BigDecimal also accepts exponent forms, so "1e3" is read as 1000.
            amount = new BigDecimal(amountText);
        } catch (NumberFormatException e) {
            showError(getString(R.string.error_invalid_amount));
            return null;
        }
        if (amount.signum() <= 0) {
            showError(getString(R.string.error_invalid_amount));
            return null;
        }
        BigDecimal fromBalance = parseDecimal(fromToken.balance);
        if (amount.compareTo(fromBalance) > 0) {
            showError(getString(R.string.solana_swap_insufficient_input, fromToken.symbol));
            return null;
        }
        if (fromToken.mint.isEmpty()) {
            // SOL source: the amount and the fees come from the same balance. Example: balance 0.5
            // and amount 0.495 leave 0.005, which is rejected.
            if (fromBalance.subtract(amount).compareTo(FEE_RESERVE) < 0) {
                showError(getString(R.string.solana_insufficient_fee_reserve));
                return null;
            }
        } else if (solBalance.compareTo(FEE_RESERVE) < 0) {
            showError(getString(R.string.solana_insufficient_fee_reserve));
            return null;
        }

        String rawAmount;
        try {
            // Example: 6 decimals and "12.3456789" give "12345678" after truncation.
            rawAmount = amount.movePointRight(Math.max(fromToken.decimals, 0))
                    .setScale(0, RoundingMode.DOWN)
                    .toBigIntegerExact()
                    .toString();
        } catch (ArithmeticException | NumberFormatException e) {
            showError(getString(R.string.error_invalid_amount));
            return null;
        }
        // Amounts below one base unit, such as "0.0000001" with 6 decimals, truncate to "0" and
        // are rejected here.
        if ("0".equals(rawAmount)) {
            showError(getString(R.string.error_invalid_amount));
            return null;
        }

        String inputMint = JupiterSwapService.normalizeMint(fromToken.mint);
        String outputMint = JupiterSwapService.normalizeMint(toToken.mint);
        int slippageBps;
        int checked = ((ChipGroup) findViewById(R.id.solana_swap_slippage)).getCheckedChipId();
        // The first chip gives 100 bps (1%) and the second 200 bps. Any other state, including
        // none checked, falls back to 50 bps (0.5%).
        if (checked == R.id.solana_swap_slippage_1) {
            slippageBps = 100;
        } else if (checked == R.id.solana_swap_slippage_2) {
            slippageBps = 200;
        } else {
            slippageBps = 50;
        }
        return new MessengerIpcClient(inputMint, outputMint, rawAmount, slippageBps);
    }

    /**
     * Drops the current quote and hides its views. Turning confirm off means nothing can be
     * swapped until a new quote is shown. The null checks let it run even when the views are not
     * bound.
     */
    public final void clearQuote() {
        quote = null;
        quoteTimestamp = 0L;
        if (quoteContainer != null) {
            quoteContainer.setVisibility(View.GONE);
        }
        if (outputView != null) {
            outputView.setVisibility(View.GONE);
            minReceivedView.setVisibility(View.GONE);
        }
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Clears quoteInFlight first so a new quote may be requested, then stores the quote and its
     * time. All amounts are shown in the to-token's decimals and symbol.
     */
    public final void showQuote(JupiterSwapService.Quote value, boolean refresh) {
        quoteInFlight = false;
        progressBar.setVisibility(View.GONE);
        SwapDiagnostics.record(this, "solana", "quote-ok", value.outAmountRaw);
        trackEvent("swap_quote_loaded", "ok", null);
        quote = value;
        quoteTimestamp = System.currentTimeMillis();

        quoteContainer.setVisibility(View.VISIBLE);
        outputView.setVisibility(View.VISIBLE);
        minReceivedView.setVisibility(View.VISIBLE);

        outputView.setText(formatRawAmount(toToken.decimals, value.outAmountRaw) + " " + toToken.symbol);
        minReceivedView.setText(getString(R.string.solana_swap_min_received,
                formatRawAmount(toToken.decimals, value.minAmountOutRaw), toToken.symbol));

        // The impact string is read as a fraction and multiplied by 100. Example: "0.0123" is
        // shown as 1.23%. An unreadable string shows 0.00%, and anything above 5% is drawn in the
        // negative colour.
        double impact = 0;
        try {
            impact = Double.parseDouble(value.priceImpactPct);
        } catch (RuntimeException ignored) {
            // leave 0
        }
        double impactPercent = impact * 100.0;
        priceImpactView.setText(String.format(Locale.US, "%.2f%%", impactPercent));
        priceImpactView.setTextColor(ContextCompat.getColor(this,
                impactPercent > 5.0 ? R.color.negative : R.color.text_primary));

        // Basis points are divided by 100. Example: 20 bps is shown as "0.20%", and zero shows a
        // dash. A raw fee amount, when present, is added in to-token units.
        String feeText = value.platformFeeBps > 0
                ? String.format(Locale.US, "%.2f%%", value.platformFeeBps / 100.0)
                : "—";
        if (!TextUtils.isEmpty(value.platformFeeAmountRaw)) {
            feeText += " · " + formatRawAmount(toToken.decimals, value.platformFeeAmountRaw)
                    + " " + toToken.symbol;
        }
        platformFeeView.setText(feeText);
        ((TextView) findViewById(R.id.solana_swap_route)).setText(R.string.solana_swap_route_default);

        // The time format follows the device's 12- or 24-hour setting.
        quoteTimeView.setText(DateFormat.getTimeFormat(this)
                .format(new Date(quoteTimestamp)));
        hintView.setText(refresh
                ? getString(R.string.solana_swap_quote_refreshed)
                : getString(R.string.solana_swap_hint));
        // Within this class, this is the only place that enables confirm.
        confirmButton.setEnabled(true);
    }

    /**
     * Hides the progress bar so a failed step does not leave it spinning. An empty message falls
     * back to the generic error title.
     */
    public final void showError(String message) {
        progressBar.setVisibility(View.GONE);
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.title_dialog_error);
        dialog.setSubText(TextUtils.isEmpty(message)
                ? getString(R.string.title_dialog_error)
                : message);
        dialog.setButton1(R.string.dialog_ok, new DismissDialogClickListener(dialog, 8));
        dialog.show();
    }

    // -----------------------------------------------------------------------
    // Token picker
    // -----------------------------------------------------------------------

    public final void showTokenPicker(boolean fromSide) {
        // With no tokens loaded, the picker would be empty, so an error is shown instead.
        if (tokens.isEmpty()) {
            showError(getString(R.string.solana_swap_select_token));
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_solana_token_picker, null);
        EditText search = (EditText) view.findViewById(R.id.token_picker_search);
        ChipGroup categoryChips = (ChipGroup) view.findViewById(R.id.token_picker_category);
        Chip onlyBalance = (Chip) view.findViewById(R.id.token_picker_only_balance);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.token_picker_list);
        TextView empty = (TextView) view.findViewById(R.id.token_picker_empty);
        ((TextView) view.findViewById(R.id.token_picker_title)).setText(fromSide
                ? R.string.label_from
                : R.string.label_to);

        // The category chip starts at the value saved in preferences.
        categoryChips.check(getPickerCategoryChipId());

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        // One render task is shared by the search watcher, the category chips and the balance
        // chip, so any filter change redraws the list. It runs once before the sheet is shown so
        // the list starts filled.
        TokenPickerRunnable render = new TokenPickerRunnable(this, list, empty, search,
                onlyBalance, dialog, fromSide, 0);

        search.addTextChangedListener(new DelegatingTextWatcher(render, 12));
        categoryChips.setOnCheckedChangeListener(new ContractEventHandler(8, this, render));
        onlyBalance.setOnCheckedChangeListener(new CheckedChangeListener(render, 5));
        render.run();
        dialog.setOnShowListener(new ShowListener(this, 2));
        dialog.show();
    }

    /**
     * Reads the saved category: "stock" and "token" select their chips, and any other value,
     * including the default "all", selects the all chip.
     */
    public final int getPickerCategoryChipId() {
        String category = getSharedPreferences("solana_swap_prefs", MODE_PRIVATE)
                .getString("token_picker_category", "all");
        if ("stock".equals(category)) {
            return R.id.token_picker_category_stocks;
        }
        if ("token".equals(category)) {
            return R.id.token_picker_category_tokens;
        }
        return R.id.token_picker_category_all;
    }

    /**
     * Linear, case-insensitive scan. An empty mint returns null, so SOL can never be found through
     * this method.
     */
    public final ChainOption findTokenByMint(String mint) {
        if (TextUtils.isEmpty(mint)) {
            return null;
        }
        for (ChainOption option : tokens) {
            if (option.mint.equalsIgnoreCase(mint)) {
                return option;
            }
        }
        return null;
    }

    // -----------------------------------------------------------------------
    // Swap execution
    // -----------------------------------------------------------------------

    public final void authenticateAndSwap(MessengerIpcClient request) {
        // An already unlocked key is reused without prompting. Otherwise authentication starts
        // once, and its callback receives the same request.
        if (signingKey != null) {
            performSwap(request);
            return;
        }
        if (authInFlight) {
            return;
        }
        authInFlight = true;
        progressBar.setVisibility(View.VISIBLE);
        authenticator.authenticate(wallet, this, new SolanaSwapKeyCallback(this, request), true);
    }

    /** The user confirmed the quote shown: the same request is built again and swapped. */
    public final void proceed() {
        // Because the request is built again, all checks run against the current amount and
        // slippage chip, not necessarily the values that were quoted.
        MessengerIpcClient request = buildQuoteRequest();
        if (request != null) {
            authenticateAndSwap(request);
        }
    }

    /**
     * Does nothing while a swap is running or while no key is unlocked. The progress dialog cannot
     * be cancelled and is passed to both result consumers.
     */
    public final void performSwap(MessengerIpcClient request) {
        if (swapInFlight || signingKey == null) {
            return;
        }
        swapInFlight = true;
        WalletAlertDialog progress = new WalletAlertDialog(this);
        progress.setTitle(R.string.title_dialog_handling);
        progress.showProgress();
        progress.setCancelable(false);
        progress.show();
        // The remote flag defaults to false and is passed to the executor inverted.
        boolean feeAccountSelfCreate = RemoteConfig.isFeatureEnabled(this,
                "solanaFeeAccountSelfCreate", false);
        disposables.add(SolanaSwapExecutor.execute(this, wallet.address, (byte[]) signingKey.secretKey,
                        (String) signingKey.publicKey, (String) request.primary, (String) request.secondary,
                        fromToken.symbol, toToken.symbol, (String) request.extra, request.count,
                        30, !feeAccountSelfCreate)
                .subscribeOn(TaskSchedulers.io)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new SwapSuccessConsumer(this, progress, 0),
                        new SolanaSwapExecutionConsumer(this, progress, request, 0)));
    }

    /**
     * Always tags network "solana" and provider "jupiter". An empty failure type is left out,
     * while a present one is classified and logged as its lower-case enum name. showQuote passes
     * null.
     */
    public final void trackEvent(String action, String status, String failureType) {
        HashMap fields = new HashMap<>();
        fields.put("status", status);
        fields.put("network", "solana");
        fields.put("provider", "jupiter");
        if (!TextUtils.isEmpty(failureType)) {
            fields.put("failureType", SwapFailureClassifier.classify(failureType)
                    .name().toLowerCase(Locale.ROOT));
        }
        AnalyticsLogger.logFilteredEvent(this, action, fields);
    }

    /**
     * Tests run on a lower-cased copy, and the first match wins. Example: "HTTP 429" maps to the
     * quote-failed text, and a message containing both "insufficient" and "jupiter request failed"
     * maps to the fee-reserve text. A message that matches nothing is returned as it is.
     */
    public final String mapErrorMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return getString(R.string.title_dialog_error);
        }

        String normalized = message.toLowerCase(Locale.ROOT);
        if (normalized.contains("fee account not created")) {
            String detail = "";
            // The prefix is searched in the original, case-sensitive text. "Fee account not
            // created: X" matches the test above but finds no index, so the detail stays empty.
            // "fee account not created: ABC" gives the detail "ABC".
            int index = message.indexOf("fee account not created: ");
            if (index >= 0) {
                detail = message.substring(index + "fee account not created: ".length()).trim();
            }
            return getString(R.string.solana_swap_fee_account_missing, detail);
        } else if (normalized.contains("429") || normalized.contains("rate limit")) {
            return getString(R.string.solana_swap_quote_failed);
        } else if (normalized.contains("blockhash")) {
            return getString(R.string.solana_blockhash_expired);
        } else if (normalized.contains("insufficient") || normalized.contains("lamport")) {
            return getString(R.string.solana_insufficient_fee_reserve);
        } else if (normalized.contains("jupiter request failed")) {
            return getString(R.string.solana_swap_quote_failed);
        } else if (normalized.contains("simulation failed")) {
            return getString(R.string.solana_swap_simulation_failed);
        }

        return message;
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    public final void wipeSigningKey() {
        // Zeroes the secret key and seed arrays in place and then drops the reference, so the next
        // swap must authenticate again. Calling it twice does no harm because of the null check.
        if (signingKey != null) {
            Arrays.fill((byte[]) signingKey.secretKey, (byte) 0);
            Arrays.fill((byte[]) signingKey.seed, (byte) 0);
            signingKey = null;
        }
    }

    /**
     * An empty mint (SOL) shows the network icon; every other token is drawn from its logo, mint
     * and symbol.
     */
    public final void bindTokenRow(int iconId, int symbolId, int nameId, ChainOption token) {
        AddressIcon icon = (AddressIcon) findViewById(iconId);
        if (token.mint.isEmpty()) {
            icon.showNetworkIcon(R.drawable.ic_icons_network_solana);
        } else {
            icon.bindToken(0L, token.logo, token.mint, token.symbol);
        }
        ((TextView) findViewById(symbolId)).setText(token.symbol);
        ((TextView) findViewById(nameId)).setText(token.name);
    }
}
