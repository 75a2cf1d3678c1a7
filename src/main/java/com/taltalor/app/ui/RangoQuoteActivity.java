/*
 * Collects a cross-chain swap request (source and destination asset, amount, slippage and
 * recipient), checks it against the source balance, provider limits and route support, then
 * fetches quotes and lets the swap view model sign EVM transactions through this activity.
 * onCreate must run first. It reads the wallet and the per-chain source addresses from the intent,
 * picks default assets, then starts the balance load, fills the recipient and loads provider
 * limits. Balance, limit, picker-balance and quote loads run on the io scheduler and deliver on
 * the main thread through callback objects. Their observers go into disposables, which onDestroy
 * disposes. updateQuoteButton re-reads the shared balance, limit and form state after each change
 * to decide whether quotes may be requested.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.swap.rango.BitcoinSpendableAmount;
import com.taltalor.app.swap.rango.RangoAmountCodec;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoAssetCatalog;
import com.taltalor.app.swap.rango.RangoAssetIconResolver;
import com.taltalor.app.swap.rango.RangoAssetLogoResolver;
import com.taltalor.app.swap.rango.RangoExecutionPolicy;
import com.taltalor.app.swap.rango.RangoPreparedSwap;
import com.taltalor.app.swap.rango.RangoProviderLimits;
import com.taltalor.app.swap.rango.RangoQuoteDiagnostic;
import com.taltalor.app.swap.rango.RangoQuoteService;
import com.taltalor.app.swap.rango.RangoRecipientResolver;
import com.taltalor.app.swap.rango.RangoRouteCapability;
import com.taltalor.app.swap.rango.RangoSourceMaxPolicy;
import com.taltalor.app.swap.rango.SwapAssetPickerBalanceService;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.bumptech.glide.Glide;
import com.evmusdt.wallet.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActionDialog;
import unnamed.ActivityHostBase;
import unnamed.BackgroundSchedulers;
import unnamed.RangoPickerBalanceCallback;
import unnamed.BalanceInfo;
import unnamed.ChainOption;
import unnamed.BitcoinUtils;
import unnamed.CallableSingle;
import unnamed.CallbackObserver;
import unnamed.CompletionListener;
import unnamed.TaskCallback;
import unnamed.CountdownRunnable;
import unnamed.DismissDialogClickListener;
import unnamed.DisposableBag;
import unnamed.EditTextUtils;
import unnamed.RemoteConfig;
import unnamed.ActivityResultContract;
import unnamed.MiscUtils;
import unnamed.MultiCallback;
import unnamed.Deferred;
import unnamed.ConfirmDialogOwner;
import unnamed.AssetPickerDialog;
import unnamed.RangoSwapViewModel;
import unnamed.RangoQuoteCallback;
import unnamed.RangoQuoteFormClickListener;
import unnamed.RangoTextWatcher;
import unnamed.TabResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ResultMapper;
import unnamed.SwapCallbacks2;
import unnamed.Scheduler;
import unnamed.TokenBalanceParser;
import unnamed.TokenUtils;
import unnamed.TransactionActionHost;
import unnamed.SignatureFromKey;
import unnamed.GasEstimator;
import unnamed.WalletTokenSync;
import unnamed.TronEstimate;
import unnamed.UiSchedulers;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class RangoQuoteActivity extends ActivityHostBase
        implements TransactionActionHost
{
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Injected by Hilt. loadSourceBalance reads cached EVM token balances from it synchronously,
     * and the source asset picker passes it to SwapAssetPickerBalanceService.
     */
    @Inject
    public WalletTokenSync tokenRepository;

    /**
     * Passed to BitcoinSpendableAmount.availableSats with the confirmed and pending sats, so
     * changing it changes the Bitcoin amount that counts as spendable, and with it
     * availableAmount.
     */
    public long feeRate = 6L;
    public MaterialButton fromAssetButton;
    public MaterialButton toAssetButton;
    public MaterialButton getQuotesButton;
    public MaterialButton switchAssetsButton;
    public MaterialButton advancedToggleButton;
    public MaterialButton recipientPasteButton;
    public MaterialButton recipientScanButton;
    public MaterialButton recipientBookButton;
    public EditText destinationAddressInput;
    public TextInputLayout destinationAddressLayout;
    public TextInputLayout amountLayout;
    public EditText amountInput;
    public TextInputLayout slippageLayout;
    public EditText slippageInput;
    public ProgressBar progressBar;
    public TextView statusText;
    public TextView executionNoticeText;
    public TextView sourceBalanceText;
    public TextView destinationNetworkText;
    public TextView destinationEstimateText;
    public TextView recipientNetworkText;
    public TextView quoteCountdownText;
    public ImageView sourceTokenLogo;
    public ImageView sourceNetworkBadge;
    public ImageView destinationTokenLogo;
    public ImageView destinationNetworkBadge;
    public View quoteSkeleton;
    public View recipientActions;
    public ChipGroup recipientModeGroup;
    public MaterialButton copyDiagnosticButton;
    public LinearLayout quoteContainer;
    /**
     * Read from the "wallet" intent extra; the activity finishes when it is missing. Its address
     * is the source for EVM assets and the key for the cached Bitcoin snapshot.
     */
    public Wallet wallet;
    /**
     * Set in onCreate before any view is filled. The balance load, limit check, quote request and
     * recipient checks all branch on its chain.
     */
    public RangoAsset sourceAsset;
    /**
     * Chooses which address validator, hint and recipient resolver apply; it also defaults in
     * onCreate when no destination is preselected.
     */
    public RangoAsset destinationAsset;
    public RangoSwapViewModel swapViewModel;
    /**
     * The per-chain source addresses come from intent extras, trimmed, and are empty when the
     * extra is absent; getSourceAddress returns the one matching the source asset's chain.
     */
    public String bitcoinAddress = "";
    public String bitcoinDescriptor = "";
    public boolean watchOnlyBitcoin;
    public String solanaAddress = "";
    public String tronAddress = "";
    /** The resolved address of the source asset, set when the pair is switched. */
    public String sourceAddress = "";
    public boolean recipientIsMine = true;
    /**
     * True only while this class writes the recipient chip or the address text itself, marking
     * those changes as programmatic rather than typed by the user.
     */
    public boolean updatingRecipientMode;
    /**
     * Raised only while applyBalanceFraction writes the computed amount into the amount field.
     */
    public boolean updatingAmount;
    /**
     * Holds the last slippage that passed validation in requestQuotes; "1.0" until then.
     */
    public String slippagePercent = "1.0";
    /**
     * balanceAmount is what is shown; availableAmount is what may be spent after the reserve
     * policy. updateQuoteButton compares the typed amount against availableAmount only while
     * balanceKnown is true.
     */
    public BigDecimal balanceAmount = BigDecimal.ZERO;
    public BigDecimal availableAmount = BigDecimal.ZERO;
    public boolean balanceKnown;
    /**
     * Bitcoin balance parts filled from the cached snapshot; pendingSats may be negative, and
     * refreshBalanceDisplay treats a negative value as an outgoing spend.
     */
    public long confirmedSats;
    public long pendingSats;
    public int confirmations;
    /**
     * A value above zero is a pending preset fraction that setSourceBalance and
     * refreshBalanceDisplay apply once a balance arrives; loadSourceBalance resets it to -1,
     * meaning none.
     */
    public double pendingFraction = -1.0;
    /**
     * Reset to UNKNOWN before each limit load; while hasLimits() is false, no minimum or maximum
     * check blocks the quote button.
     */
    public RangoProviderLimits providerLimits = RangoProviderLimits.UNKNOWN;
    public RangoQuoteDiagnostic lastDiagnostic;
    public ActivityResultLauncher gasLauncher;
    public AssetPickerDialog assetPickerDialog;
    /**
     * Incremented each time the source picker opens, and the new value is handed to both picker
     * balance callbacks, tying each result to the opening that started it.
     */
    public int pickerRequestId;
    /**
     * Both confirm dialogs are dismissed in onDestroy, so neither outlives the activity window.
     */
    public ConfirmDialogOwner quoteTimer;
    public ConfirmDialogOwner limitsTimer;
    /**
     * Bound to the main looper; the quote countdown is posted here, and cancelCountdown removes
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public long quoteDeadline;
    public CountdownRunnable countdownTask;
    public RangoPreparedSwap preparedSwap;
    public boolean executionStarted;
    public boolean executionSigning;
    /** Which chain's signer is at work, for the busy text; cleared when the swap ends or fails. */
    public boolean bitcoinSigning;
    public boolean solanaSigning;
    public boolean tronSigning;
    public boolean executionSubmitted;
    public List quotes = java.util.Collections.emptyList();

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    public final ActivityResultLauncher resultLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContract(5), new RangoQuoteCallback(this, 0));

    /**
     * Every async observer started here is added to this bag, so disposing it in onDestroy stops
     * results from reaching views that no longer exist.
     */
    public final DisposableBag disposables = new DisposableBag(0);

    public RangoQuoteActivity()
    {
        super(7);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The feature must be enabled (off when the flag is absent) and the kill switch off.
        // Otherwise the activity finishes before setContentView, so no view lookup or load ever
        // runs.
        if (!RemoteConfig.isFeatureEnabled(this, "rangoEnabled", false)
                || RemoteConfig.isKillSwitchOn(this))
        {
            finish();
            return;
        }

        setContentView(R.layout.activity_rango_quotes);
        setupToolbar();
        setTitle(R.string.rango_quotes_title);

        fromAssetButton = findViewById(R.id.rango_from_asset);
        toAssetButton = findViewById(R.id.rango_to_asset);
        getQuotesButton = findViewById(R.id.rango_get_quotes);
        switchAssetsButton = findViewById(R.id.rango_switch_assets);
        advancedToggleButton = findViewById(R.id.rango_advanced_toggle);
        recipientPasteButton = findViewById(R.id.rango_recipient_paste);
        recipientScanButton = findViewById(R.id.rango_recipient_scan);
        recipientBookButton = findViewById(R.id.rango_recipient_book);
        destinationAddressLayout = findViewById(R.id.rango_destination_address_layout);
        destinationAddressInput = findViewById(R.id.rango_destination_address);
        amountLayout = findViewById(R.id.rango_amount_layout);
        amountInput = findViewById(R.id.rango_amount);
        slippageLayout = findViewById(R.id.rango_slippage_layout);
        slippageInput = findViewById(R.id.rango_slippage);
        progressBar = findViewById(R.id.rango_progress);
        statusText = findViewById(R.id.rango_status);
        executionNoticeText = findViewById(R.id.rango_execution_notice);
        sourceBalanceText = findViewById(R.id.rango_source_balance);
        destinationNetworkText = findViewById(R.id.rango_destination_network);
        destinationEstimateText = findViewById(R.id.rango_destination_estimate);
        recipientNetworkText = findViewById(R.id.rango_recipient_network);
        quoteCountdownText = findViewById(R.id.rango_quote_countdown);
        sourceTokenLogo = findViewById(R.id.rango_source_token_logo);
        sourceNetworkBadge = findViewById(R.id.rango_source_network_badge);
        destinationTokenLogo = findViewById(R.id.rango_destination_token_logo);
        destinationNetworkBadge = findViewById(R.id.rango_destination_network_badge);
        quoteSkeleton = findViewById(R.id.rango_quote_skeleton);
        recipientActions = findViewById(R.id.rango_recipient_actions);
        recipientModeGroup = findViewById(R.id.rango_recipient_mode);
        copyDiagnosticButton = findViewById(R.id.rango_copy_diagnostic);
        quoteContainer = findViewById(R.id.rango_quote_container);

        // A wallet is mandatory: every balance, recipient and signing path reads it, so without
        // one the activity closes at once.
        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null)
        {
            finish();
            return;
        }
        bitcoinAddress = getTrimmedExtra("rango_source_bitcoin_address");
        bitcoinDescriptor = getTrimmedExtra("rango_source_bitcoin_descriptor");
        watchOnlyBitcoin = getIntent().getBooleanExtra("rango_source_bitcoin_watch_only", false);
        solanaAddress = getTrimmedExtra("rango_source_solana_address");
        tronAddress = getTrimmedExtra("rango_source_tron_address");
        // Bitcoin wins when its address is present. Otherwise a non-empty Solana address with a
        // catalog match, then the same for Tron, then an EVM token by chain id, then "Ethereum ·
        // ETH". A failed lookup falls through: a Solana address with an unknown token moves on to
        // the Tron check.
        RangoAsset defaultSource;
        if (!bitcoinAddress.isEmpty())
        {
            defaultSource = RangoAssetCatalog.byDisplayName("Bitcoin · BTC");
        }
        else if (solanaAddress.isEmpty()
                || (defaultSource = RangoAssetCatalog.forSolanaToken(
                        getIntent().getStringExtra("rango_source_address"),
                        getIntent().getStringExtra("rango_source_symbol"),
                        getIntent().getIntExtra("rango_source_decimals", 9))) == null)
        {
            if (tronAddress.isEmpty()
                    || (defaultSource = RangoAssetCatalog.forTronToken(
                            getIntent().getStringExtra("rango_source_address"),
                            getIntent().getStringExtra("rango_source_symbol"),
                            getIntent().getIntExtra("rango_source_decimals", 6))) == null)
            {
                // Missing extras fall back to chain id 0 and 18 decimals; when the catalog has no
                // match, the native ETH asset is used instead.
                defaultSource = RangoAssetCatalog.forEvmToken(
                        getIntent().getLongExtra("rango_source_chain_id", 0L),
                        getIntent().getStringExtra("rango_source_symbol"),
                        getIntent().getStringExtra("rango_source_address"),
                        getIntent().getIntExtra("rango_source_decimals", 18));
                if (defaultSource == null)
                    defaultSource = RangoAssetCatalog.byDisplayName("Ethereum · ETH");
            }
        }
        sourceAsset = defaultSource;
        // An explicit destination from the intent takes priority. Otherwise a Bitcoin, Solana or
        // Tron source defaults to Ethereum USDT, and an EVM source defaults to Bitcoin.
        RangoAsset preselected = RangoAssetCatalog.findByDisplayName(getTrimmedExtra("rango_destination_asset"));
        destinationAsset = preselected != null
                ? preselected
                : sourceAsset.isBitcoin() || sourceAsset.isSolana() || sourceAsset.isTron()
                ? RangoAssetCatalog.byDisplayName("Ethereum · USDT")
                : RangoAssetCatalog.byDisplayName("Bitcoin · BTC");

        // Both assets are set by now, which the labels, logos and the route notice all need.
        refreshAssetLabels();
        updateExecutionNotice();

        // Separate watchers cover the amount, recipient and slippage fields, told apart by their
        // second argument.
        amountInput.addTextChangedListener(new RangoTextWatcher(this, 0));

        destinationAddressInput.addTextChangedListener(new RangoTextWatcher(this, 1));

        slippageInput.addTextChangedListener(new RangoTextWatcher(this, 2));

        findViewById(R.id.rango_amount_25).setOnClickListener(new RangoQuoteFormClickListener(this, 0));
        findViewById(R.id.rango_amount_50).setOnClickListener(new RangoQuoteFormClickListener(this, 1));
        findViewById(R.id.rango_amount_max).setOnClickListener(new RangoQuoteFormClickListener(this, 2));
        switchAssetsButton.setOnClickListener(new RangoQuoteFormClickListener(this, 3));
        advancedToggleButton.setOnClickListener(new RangoQuoteFormClickListener(this, 4));
        recipientModeGroup.setOnCheckedStateChangeListener(new RangoQuoteCallback(this, 5));
        recipientPasteButton.setOnClickListener(new RangoQuoteFormClickListener(this, 5));
        recipientScanButton.setOnClickListener(new RangoQuoteFormClickListener(this, 6));
        recipientBookButton.setOnClickListener(new RangoQuoteFormClickListener(this, 7));

        // A prefilled amount is written before the balance load, with the cursor placed at its
        // end.
        String prefilledAmount = getTrimmedExtra("rango_prefill_amount");
        if (!prefilledAmount.isEmpty())
        {
            amountInput.setText(prefilledAmount);
            amountInput.setSelection(amountInput.getText().length());
        }
        // The balance load runs before the recipient is filled; setRecipientMine then resolves the
        // wallet's own address for the destination chain and re-evaluates the quote button.
        loadSourceBalance();
        setRecipientMine(true);
        Scheduler sourceScheduler = BackgroundSchedulers.io;
        // The pair is captured locally and handed to the result target with the request, so the
        // limits can be matched to the pair they were asked for.
        RangoAsset limitFrom = sourceAsset;
        RangoAsset limitTo = destinationAsset;
        providerLimits = RangoProviderLimits.UNKNOWN;
        Deferred limitSingle = RangoQuoteService.loadLimits(limitFrom, limitTo);
        limitSingle = limitSingle.subscribeOn(sourceScheduler);
        limitSingle = limitSingle.observeOn(UiSchedulers.mainThread());
        MultiCallback limitTarget = new MultiCallback(this, limitFrom, limitTo, 18);
        CallbackObserver limitObserver = new CallbackObserver(1, limitTarget, new RangoQuoteCallback(this, 18));
        limitSingle.subscribe(limitObserver);
        disposables.add(limitObserver);

        // Also registered in onCreate, before the activity starts; gasSelectLauncher hands this
        // launcher out.
        gasLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContract(3), new RangoQuoteCallback(this, 4));
        // The view model is scoped to this activity. Its event and signing streams are observed
        // with the activity as lifecycle owner, so updates stop when it is destroyed.
        swapViewModel = (RangoSwapViewModel) new ViewModelProvider(this).get(RangoSwapViewModel.class);
        swapViewModel.eventLiveData.observe(this, new RangoQuoteCallback(this, 7));
        swapViewModel.signingLiveData.observe(this, new RangoQuoteCallback(this, 16));
        fromAssetButton.setOnClickListener(new RangoQuoteFormClickListener(this, 8));
        toAssetButton.setOnClickListener(new RangoQuoteFormClickListener(this, 9));
        getQuotesButton.setOnClickListener(new RangoQuoteFormClickListener(this, 10));
        copyDiagnosticButton.setOnClickListener(new RangoQuoteFormClickListener(this, 11));
    }

    @Override
    public final void onDestroy()
    {
        // Removes the posted countdown, disposes all pending loads and closes both confirm
        // dialogs before the views go away.
        cancelCountdown();
        disposables.dispose();
        ConfirmDialogOwner quoteTimer = this.quoteTimer;
        if (quoteTimer != null) quoteTimer.dismiss();
        ConfirmDialogOwner limitsTimer = this.limitsTimer;
        if (limitsTimer != null) limitsTimer.dismiss();
        super.onDestroy();
    }

    /**
     * Enables the quote button only when the amount is a positive number, fits the known spendable
     * balance and the provider limits, the route is executable, the recipient is valid, a source
     * address exists, and no request is in flight. For example, with 0.5 available, typing 0.6
     * shows the exceeds-balance error and disables the button.
     */
    public final void updateQuoteButton()
    {
        // Called from listeners that may fire before onCreate has bound the views and chosen the
        // assets, so it does nothing until all three exist.
        if (getQuotesButton == null || sourceAsset == null || destinationAsset == null) return;
        String amount = amountInput.getText() == null ? "" : EditTextUtils.trimmedText(amountInput);
        boolean hasAmount;
        try
        {
            // An empty or unparsable amount counts as no amount. The button stays disabled, but no
            // error text is set for it.
            hasAmount = new BigDecimal(amount).signum() > 0;
        }
        catch (NumberFormatException ignored)
        {
            hasAmount = false;
        }
        // Flag amounts above the known spendable balance before any request.
        boolean exceedsBalance = false;
        if (hasAmount && balanceKnown && availableAmount.signum() > 0)
        {
            try
            {
                exceedsBalance = new BigDecimal(amount).compareTo(availableAmount) > 0;
            }
            catch (NumberFormatException ignored)
            {
                hasAmount = false;
            }
        }
        boolean belowMinimum = false;
        boolean aboveMaximum = false;
        // Limits are compared in raw units of the source asset; if conversion throws, the amount
        // is treated as invalid, which disables the button.
        if (hasAmount && providerLimits.hasLimits())
        {
            try
            {
                String rawAmount = RangoAmountCodec.toRaw(sourceAsset, amount);
                belowMinimum = providerLimits.belowMinimum(rawAmount);
                aboveMaximum = providerLimits.aboveMaximum(rawAmount);
            }
            catch (RuntimeException ignored)
            {
                aboveMaximum = false;
                hasAmount = false;
            }
        }
        // Only one error shows at a time: exceeding the balance first, then below the provider
        // minimum, then above the maximum. The limits are printed in display units with the source
        // symbol.
        String amountError = exceedsBalance
                ? getString(R.string.rango_amount_exceeds_balance)
                : belowMinimum
                ? getString(R.string.rango_provider_minimum,
                        formatRawAmountClamped(sourceAsset.decimals, providerLimits.minInputRaw),
                        sourceAsset.symbol)
                : aboveMaximum
                ? getString(R.string.rango_provider_maximum,
                        formatRawAmountClamped(sourceAsset.decimals, providerLimits.maxInputRaw),
                        sourceAsset.symbol)
                : null;
        amountLayout.setError(amountError);
        boolean executionSupported = RangoRouteCapability.isExecutable(sourceAsset, destinationAsset);
        boolean recipientValid = isValidDestinationAddress(getDestinationAddress());
        boolean sourceAccountReady = !getSourceAddress().isEmpty();
        // An unknown balance does not block quoting, but a known balance with nothing spendable
        // does.
        boolean sufficientKnownBalance = !balanceKnown || availableAmount.signum() > 0;
        // The progress bar is visible while quotes load, which keeps the button disabled until the
        // request ends.
        getQuotesButton.setEnabled(hasAmount && !exceedsBalance && !belowMinimum && !aboveMaximum && executionSupported && recipientValid && sourceAccountReady && sufficientKnownBalance && progressBar.getVisibility() != View.VISIBLE);
    }

    /**
     * The flag stays raised while the chip is checked, so that change counts as programmatic; the
     * mode is then applied directly.
     */
    public final void setRecipientMine(boolean mine)
    {
        recipientIsMine = mine;
        updatingRecipientMode = true;
        recipientModeGroup.check(mine ? R.id.rango_recipient_mine : R.id.rango_recipient_custom);
        updatingRecipientMode = false;
        applyRecipientMode(mine);
    }

    /**
     * Own recipient: the resolved wallet address is shown read-only by removing focus and cursor.
     * Custom: the field is cleared and focused for typing, and the paste, scan and book actions
     * are shown.
     */
    public final void applyRecipientMode(boolean mine)
    {
        recipientIsMine = mine;
        // The field stays enabled so the selected address remains readable;
        // only a custom recipient can be edited.
        destinationAddressInput.setEnabled(true);
        destinationAddressInput.setFocusable(!mine);
        destinationAddressInput.setFocusableInTouchMode(!mine);
        destinationAddressInput.setCursorVisible(!mine);
        recipientActions.setVisibility(mine ? View.GONE : View.VISIBLE);
        if (mine)
        {
            setDestinationAddress(RangoRecipientResolver.resolve(this, wallet, destinationAsset));
        }
        else
        {
            setDestinationAddress("");
            destinationAddressInput.requestFocus();
        }
        updateRecipientNetwork();
        updateQuoteButton();
    }

    /**
     * No address yields either the missing-recipient text (own mode) or just the destination
     * network (custom mode); otherwise it shows the network and the formatted address.
     */
    public final void updateRecipientNetwork()
    {
        String address = getDestinationAddress();
        if (address.isEmpty())
        {
            if (recipientIsMine)
            {
                recipientNetworkText.setText(R.string.rango_recipient_missing);
            }
            else
            {
                recipientNetworkText.setText(getString(R.string.rango_destination_network, destinationAsset.displayName));
            }
            return;
        }
        recipientNetworkText.setText(getString(R.string.rango_recipient_network,
                destinationAsset.displayName, AddressUtils.formatAddress(address)));
    }

    /**
     * Null becomes an empty string and the value is trimmed; the programmatic flag is raised
     * around the write, and any earlier validation error is cleared.
     */
    public final void setDestinationAddress(String value)
    {
        updatingRecipientMode = true;
        destinationAddressInput.setText(value == null ? "" : value.trim());
        destinationAddressInput.setSelection(destinationAddressInput.getText().length());
        updatingRecipientMode = false;
        destinationAddressLayout.setError(null);
    }

    /**
     * Returns "" rather than null, including before the view is bound, so the validators can take
     * the result directly.
     */
    public final String getDestinationAddress()
    {
        return destinationAddressInput == null || destinationAddressInput.getText() == null
                ? ""
                : EditTextUtils.trimmedText(destinationAddressInput);
    }

    /**
     * Needs both assets set; it also puts the source symbol as the amount field's suffix.
     */
    public final void refreshAssetLabels()
    {
        fromAssetButton.setText(sourceAsset.displayName);
        toAssetButton.setText(destinationAsset.displayName);
        loadAssetLogos(sourceAsset, sourceTokenLogo, sourceNetworkBadge);
        loadAssetLogos(destinationAsset, destinationTokenLogo, destinationNetworkBadge);
        amountLayout.setSuffixText(sourceAsset.symbol);
        destinationNetworkText.setText(getString(R.string.rango_destination_network, destinationAsset.displayName));
    }

    /**
     * The network badge always uses the bundled drawable. The token logo loads from the resolved
     * URL with that drawable as placeholder and error image, or uses the drawable directly when no
     * URL resolves.
     */
    public final void loadAssetLogos(RangoAsset asset, ImageView logo, ImageView networkBadge)
    {
        int fallbackResId = RangoAssetIconResolver.drawableFor(asset);
        networkBadge.setImageResource(fallbackResId);
        String url = RangoAssetLogoResolver.resolve(asset);
        if (url.isEmpty())
        {
            logo.setImageResource(fallbackResId);
            return;
        }

        Glide.with(this)
                .load(url)
                .placeholder(fallbackResId)
                .error(fallbackResId)
                .into(logo);
    }

    /**
     * The source picker lists only assets on the current source blockchain, while the destination
     * picker lists every asset except the current source. The current choice is put first when the
     * filter dropped it, so the dialog can always show it.
     */
    public final void showAssetPicker(boolean selectingSource)
    {
        List<RangoAsset> filtered = new ArrayList<>();
        for (RangoAsset asset : RangoAssetCatalog.all())
        {
            if (selectingSource && !asset.blockchain.equalsIgnoreCase(sourceAsset.blockchain)) continue;
            if (!selectingSource && asset.equals(sourceAsset)) continue;
            filtered.add(asset);
        }
        RangoAsset current = selectingSource ? sourceAsset : destinationAsset;
        if (!filtered.contains(current)) filtered.add(0, current);
        SwapCallbacks2 callbacks = new SwapCallbacks2(selectingSource, 3, this);
        // Only the source picker is kept in assetPickerDialog and gets balances loaded, tagged
        // with a fresh request id; the destination picker shows none.
        if (selectingSource)
        {
            int requestId = ++pickerRequestId;
            AssetPickerDialog dialog = new AssetPickerDialog(
                    this, filtered, true, true, true, callbacks);
            dialog.create();
            dialog.dialog.show();
            if (dialog.dialog.getWindow() != null)
            {
                dialog.dialog.getWindow().setSoftInputMode(
                        android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            assetPickerDialog = dialog;

            Deferred singleBalances =
                    SwapAssetPickerBalanceService.load(
                                    this,
                                    tokenRepository,
                                    wallet,
                                    filtered,
                                    bitcoinAddress)
                            .subscribeOn(BackgroundSchedulers.io)
                            .observeOn(UiSchedulers.mainThread());
            RangoPickerBalanceCallback target = new RangoPickerBalanceCallback(this, requestId, 1);
            CallbackObserver observer = new CallbackObserver(1, target,
                    new RangoPickerBalanceCallback(this, requestId, 0));
            singleBalances.subscribe(observer);
            disposables.add(observer);
            return;
        }

        AssetPickerDialog dialog = new AssetPickerDialog(this, filtered, selectingSource, false, false, callbacks);
        dialog.create();
        dialog.dialog.show();
        if (dialog.dialog.getWindow() != null)
        {
            dialog.dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Resets the balance state, then loads by source chain. Bitcoin shows a cached snapshot at
     * once and refreshes it; EVM reads the token repository synchronously; Solana and Tron load
     * native or token balances asynchronously. An empty chain address, a missing EVM token or any
     * other chain gives the unknown text.
     */
    public final void loadSourceBalance()
    {
        pendingFraction = -1;
        balanceKnown = false;
        balanceAmount = BigDecimal.ZERO;
        availableAmount = BigDecimal.ZERO;
        amountLayout.setError(null);
        sourceBalanceText.setText(R.string.rango_balance_loading);
        if (sourceAsset.isBitcoin())
        {
            // A snapshot found under the wallet address is shown at once; the loads started below
            // may replace it later.
            BalanceInfo cachedBalance = MiscUtils.loadBitcoinSnapshot(
                    this, wallet.address, wallet.address);
            if (cachedBalance != null)
            {
                confirmedSats = cachedBalance.confirmedSats;
                pendingSats = cachedBalance.pendingSats;
                // The snapshot's unspentCount is stored as confirmations, the value
                // BitcoinSpendableAmount receives.
                confirmations = cachedBalance.unspentCount;
                balanceKnown = true;
                refreshBalanceDisplay();
            }

            ResultMapper resultMapper = new ResultMapper(this, 14);
            Deferred singleBalance = new CallableSingle(resultMapper, 3);
            Scheduler loadScheduler = BackgroundSchedulers.io;
            singleBalance = singleBalance.subscribeOn(loadScheduler);
            singleBalance = singleBalance.observeOn(UiSchedulers.mainThread());
            RangoQuoteCallback targetConsumer = new RangoQuoteCallback(this, 1);
            CompletionListener errorCallback = new TaskCallback(2);
            CallbackObserver balanceObserver = new CallbackObserver(1, targetConsumer, errorCallback);
            singleBalance.subscribe(balanceObserver);
            disposables.add(balanceObserver);
            // Without a descriptor, the unknown text appears only when there was no cached
            // snapshot to show either; with one, a second remote load is started for that
            // descriptor and account index.
            boolean hasDescriptor = !bitcoinDescriptor.trim().isEmpty();
            if (!hasDescriptor)
            {
                if (cachedBalance == null)
                {
                    sourceBalanceText.setText(R.string.rango_balance_unknown);
                    updateQuoteButton();
                }
            }
            else
            {
                int accountIndex = unnamed.AddressUtils.getAccountIndex(this, wallet.address);
                String walletAddress = wallet.address;
                Deferred descriptorBalance = MiscUtils.createRemoteDataSource(
                                this,
                                walletAddress,
                                bitcoinDescriptor,
                                accountIndex,
                                walletAddress,
                                false)
                        .subscribeOn(loadScheduler)
                        .observeOn(UiSchedulers.mainThread());
                RangoQuoteCallback loadedBalance = new RangoQuoteCallback(this, 2);
                CallbackObserver descriptorObserver = new CallbackObserver(
                        1,
                        loadedBalance,
                        new RangoQuoteCallback(this, 3));
                descriptorBalance.subscribe(descriptorObserver);
                disposables.add(descriptorObserver);
            }
        }
        else if (sourceAsset.isEvm())
        {
            // Native assets use the chain's token, others the token at the asset address. The raw
            // balance is shifted left by the decimals, so raw 1500000 with 6 decimals becomes 1.5;
            // negative decimals are treated as 0.
            long chainId = RangoAssetCatalog.chainIdForBlockchain(sourceAsset.blockchain);
            Token chainToken = sourceAsset.isNativeAsset()
                    ? tokenRepository.getTokenForChain(chainId)
                    : tokenRepository.getToken(chainId, sourceAsset.address);
            if (chainToken != null && chainToken.getBalanceRaw() != null)
            {
                balanceAmount = chainToken.getBalanceRaw()
                        .movePointLeft(Math.max(0, sourceAsset.decimals));
                availableAmount = RangoSourceMaxPolicy.available(
                        balanceAmount, sourceAsset);
                balanceKnown = true;
                // When the reserve policy keeps a reserve for a native asset, the text shows it
                // next to the balance, so the user can see why max is below the full balance.
                if (sourceAsset.isNativeAsset()
                        && RangoSourceMaxPolicy.reserve(sourceAsset).signum() > 0)
                {
                    sourceBalanceText.setText(getString(
                            R.string.rango_balance_gas_reserve,
                            chainToken.getStringBalanceForUI(6),
                            sourceAsset.symbol,
                            formatBalance(RangoSourceMaxPolicy.reserve(sourceAsset)),
                            sourceAsset.symbol));
                }
                else
                {
                    sourceBalanceText.setText(getString(
                            R.string.rango_balance_format,
                            chainToken.getStringBalanceForUI(6),
                            sourceAsset.symbol));
                }
                updateQuoteButton();
            }
            else
            {
                sourceBalanceText.setText(R.string.rango_balance_unknown);
            }
        }
        else if (sourceAsset.isSolana())
        {
            String normalizedSourceAddress = solanaAddress.trim();
            if (normalizedSourceAddress.isEmpty())
            {
                sourceBalanceText.setText(R.string.rango_balance_unknown);
            }
            else if (sourceAsset.isNativeAsset())
            {
                Deferred tokenBalance = TokenBalanceParser.buildSizeEightHolder(
                        normalizedSourceAddress);
                tokenBalance = tokenBalance.subscribeOn(BackgroundSchedulers.io);
                Deferred loadedBalance = tokenBalance.observeOn(UiSchedulers.mainThread());
                RangoQuoteCallback lamports = new RangoQuoteCallback(this, 11);
                CallbackObserver lamportsObserver = new CallbackObserver(
                        1,
                        lamports,
                        new RangoQuoteCallback(this, 12));
                loadedBalance.subscribe(lamportsObserver);
                disposables.add(lamportsObserver);
            }
            else
            {
                Deferred tokenBalance = TokenBalanceParser.buildSizeSixHolder(
                        normalizedSourceAddress);
                tokenBalance = tokenBalance.subscribeOn(BackgroundSchedulers.io);
                Deferred loadedBalance = tokenBalance.observeOn(UiSchedulers.mainThread());
                RangoQuoteCallback displayBalance = new RangoQuoteCallback(this, 13);
                CallbackObserver displayObserver = new CallbackObserver(
                        1,
                        displayBalance,
                        new RangoQuoteCallback(this, 14));
                loadedBalance.subscribe(displayObserver);
                disposables.add(displayObserver);
            }
        }
        else if (sourceAsset.isTron())
        {
            String normalizedSourceAddress = tronAddress.trim();
            if (normalizedSourceAddress.isEmpty())
            {
                sourceBalanceText.setText(R.string.rango_balance_unknown);
            }
            else if (sourceAsset.isNativeAsset())
            {
                Deferred balanceTask = TokenUtils.createSourceSmall(
                        normalizedSourceAddress);
                balanceTask = balanceTask.subscribeOn(BackgroundSchedulers.io);
                Deferred appliedBalance = balanceTask
                        .observeOn(UiSchedulers.mainThread());
                RangoQuoteCallback sunBalance = new RangoQuoteCallback(this, 6);
                CallbackObserver sunObserver = new CallbackObserver(
                        1,
                        sunBalance,
                        new RangoQuoteCallback(this, 8));
                appliedBalance.subscribe(sunObserver);
                disposables.add(sunObserver);
            }
            else
            {
                Deferred balanceTask = TokenUtils.createSourceLarge(
                        normalizedSourceAddress);
                balanceTask = balanceTask.subscribeOn(BackgroundSchedulers.io);
                Deferred appliedBalance = balanceTask
                        .observeOn(UiSchedulers.mainThread());
                RangoQuoteCallback displayBalance = new RangoQuoteCallback(this, 9);
                CallbackObserver displayObserver = new CallbackObserver(
                        1,
                        displayBalance,
                        new RangoQuoteCallback(this, 10));
                appliedBalance.subscribe(displayObserver);
                disposables.add(displayObserver);
            }
        }
        else
        {
            sourceBalanceText.setText(R.string.rango_balance_unknown);
        }
        // Runs even while async loads are pending, so the button reflects the reset balance state
        // at once.
        updateQuoteButton();
    }

    /**
     * Parses a decimal string balance and derives the spendable amount through the reserve policy.
     * An unparsable string marks the balance unknown. A pending preset fraction is then applied
     * only if the balance became known.
     */
    public final void setSourceBalance(String formatted)
    {
        try
        {
            balanceAmount = new BigDecimal(formatted);
            availableAmount = RangoSourceMaxPolicy.available(
                    balanceAmount, sourceAsset);
            balanceKnown = true;
            if (sourceAsset.isNativeAsset()
                    && RangoSourceMaxPolicy.reserve(sourceAsset).signum() > 0)
            {
                sourceBalanceText.setText(getString(
                        R.string.rango_balance_gas_reserve,
                        formatBalance(balanceAmount),
                        sourceAsset.symbol,
                        formatBalance(RangoSourceMaxPolicy.reserve(sourceAsset)),
                        sourceAsset.symbol));
            }
            else
            {
                sourceBalanceText.setText(getString(
                        R.string.rango_balance_format,
                        formatBalance(balanceAmount), sourceAsset.symbol));
            }
        }
        catch (RuntimeException ignored)
        {
            balanceKnown = false;
            sourceBalanceText.setText(R.string.rango_balance_unknown);
        }
        if (pendingFraction > 0 && balanceKnown)
        {
            applyBalanceFraction(pendingFraction);
        }
        updateQuoteButton();
    }

    /**
     * The display balance is confirmed plus only negative pending, floored at 0: confirmed 100000
     * with pending -30000 shows 0.0007 BTC, while pending +30000 still shows 0.001. It does not
     * set balanceKnown; the caller in loadSourceBalance sets it first.
     */
    public final void refreshBalanceDisplay()
    {
        long effectiveSats = BitcoinSpendableAmount.availableSats(
                confirmedSats, pendingSats, confirmations, feeRate);
        long effectiveDisplay = Math.max(0, confirmedSats + Math.min(0, pendingSats));
        balanceAmount = BigDecimal.valueOf(effectiveDisplay).movePointLeft(8);
        availableAmount = BigDecimal.valueOf(effectiveSats).movePointLeft(8);
        String confirmed = BitcoinUtils.formatBtc(Math.max(0, confirmedSats));
        if (pendingSats == 0)
        {
            sourceBalanceText.setText(getString(
                    R.string.rango_balance_format, confirmed, sourceAsset.symbol));
        }
        else
        {
            sourceBalanceText.setText(getString(
                    R.string.rango_balance_pending, confirmed, sourceAsset.symbol,
                    BitcoinUtils.formatBtc(Math.abs(pendingSats))));
        }
        if (pendingFraction > 0) applyBalanceFraction(pendingFraction);
        updateQuoteButton();
    }

    /**
     * Fills the amount with a share of the spendable balance, truncated to the asset's decimals:
     * 0.12345678 at 0.25 gives 0.030864195, cut to 0.03086419. Fractions below 0.01 are raised to
     * 0.01, and stale quotes are cleared because the amount changed.
     */
    public final void applyBalanceFraction(double fraction)
    {
        if (!balanceKnown || availableAmount.signum() <= 0)
        {
            statusText.setText(R.string.rango_balance_unknown);
            return;
        }
        BigDecimal percentage = BigDecimal.valueOf(Math.max(0.01, fraction));
        BigDecimal amount = availableAmount.multiply(percentage)
                .setScale(sourceAsset.decimals, RoundingMode.DOWN);
        String normalized = amount.signum() == 0
                ? java.math.BigDecimal.ZERO.toPlainString()
                : amount.stripTrailingZeros().toPlainString();
        updatingAmount = true;
        amountInput.setText(normalized);
        amountInput.setSelection(amountInput.getText().length());
        updatingAmount = false;
        clearQuotes();
        // A Bitcoin fraction of 0.999 or more counts as max and shows the reserve note; other
        // cases clear the status.
        if (sourceAsset.isBitcoin() && fraction >= 0.999)
        {
            statusText.setText(R.string.rango_max_btc_reserve);
        }
        else
        {
            statusText.setText("");
        }
        updateQuoteButton();
    }

    /**
     * Truncates to the source asset's decimals and strips trailing zeros, so 1.23456789 with 6
     * decimals gives 1.234567 and 1.5000 gives 1.5. Zero is mapped to "0" explicitly rather than
     * printing with its scale, such as 0.00000000, and null gives "0".
     */
    public final String formatBalance(BigDecimal value)
    {
        if (value == null) return "0";
        BigDecimal amount = value.setScale(sourceAsset.decimals, RoundingMode.DOWN);
        return amount.signum() == 0
                ? java.math.BigDecimal.ZERO.toPlainString()
                : amount.stripTrailingZeros().toPlainString();
    }

    /**
     * The first matching source and destination pair picks the notice, so order matters: a
     * watch-only Bitcoin source overrides every Bitcoin route notice. EVM to EVM gets its notice
     * only across different blockchains; a pair with no branch gets the not-supported text.
     */
    public final void updateExecutionNotice()
    {
        if (watchOnlyBitcoin && sourceAsset.isBitcoin())
        {
            executionNoticeText.setText(R.string.rango_watch_only_execution_unavailable);
        }
        else if (sourceAsset.isEvm() && destinationAsset.isBitcoin())
        {
            executionNoticeText.setText(R.string.rango_evm_to_btc_notice);
        }
        else if (sourceAsset.isEvm() && destinationAsset.isSolana())
        {
            executionNoticeText.setText(R.string.rango_evm_to_solana_notice);
        }
        else if (sourceAsset.isEvm() && destinationAsset.isEvm()
                && !sourceAsset.blockchain.equalsIgnoreCase(destinationAsset.blockchain))
        {
            executionNoticeText.setText(R.string.rango_evm_to_evm_notice);
        }
        else if (sourceAsset.isBitcoin() && destinationAsset.isEvm())
        {
            executionNoticeText.setText(R.string.rango_bitcoin_to_evm_notice);
        }
        else if (sourceAsset.isBitcoin() && destinationAsset.isSolana())
        {
            executionNoticeText.setText(R.string.rango_bitcoin_to_solana_notice);
        }
        else if (sourceAsset.isSolana() && destinationAsset.isEvm())
        {
            executionNoticeText.setText(R.string.rango_solana_to_evm_notice);
        }
        else if (sourceAsset.isSolana() && destinationAsset.isBitcoin())
        {
            executionNoticeText.setText(R.string.rango_solana_to_btc_notice);
        }
        else if (sourceAsset.isTron() && destinationAsset.isEvm())
        {
            executionNoticeText.setText(R.string.rango_tron_to_evm_notice);
        }
        else if (sourceAsset.isTron() && destinationAsset.isBitcoin())
        {
            executionNoticeText.setText(R.string.rango_tron_to_btc_notice);
        }
        else if (sourceAsset.isTron() && destinationAsset.isSolana())
        {
            executionNoticeText.setText(R.string.rango_tron_to_solana_notice);
        }
        else if (destinationAsset.isTron()
                && (sourceAsset.isEvm() || sourceAsset.isBitcoin() || sourceAsset.isSolana()))
        {
            executionNoticeText.setText(R.string.rango_to_tron_notice);
        }
        else
        {
            executionNoticeText.setText(R.string.rango_route_not_supported);
        }
        // The recipient hint follows the destination chain, with the EVM hint for any chain not
        // named here. The old error is cleared since the expected format may have changed.
        destinationAddressLayout.setHint(destinationAsset.isBitcoin()
                ? R.string.rango_btc_destination_address
                : destinationAsset.isSolana()
                ? R.string.rango_solana_destination_address
                : destinationAsset.isTron()
                ? R.string.rango_tron_destination_address
                : R.string.rango_evm_destination_address);
        destinationAddressLayout.setError(null);
        updateQuoteButton();
    }

    /**
     * Validates in order, stopping at the first failure: a positive amount, slippage (blank means
     * 1.0) between 0.1 and 5 inclusive, a valid recipient, a known source address and an
     * executable route. So "0.05" and "5.01" are rejected while "5" passes. It then resets the
     * quote area and sends the request.
     */
    public final void requestQuotes()
    {
        String amount = amountInput.getText() == null
                ? "" : EditTextUtils.trimmedText(amountInput);
        String skippage = slippageInput.getText() == null
                ? "" : EditTextUtils.trimmedText(slippageInput);
        if (TextUtils.isEmpty(amount))
        {
            statusText.setText(R.string.rango_invalid_amount);
            return;
        }
        try
        {
            if (new BigDecimal(amount).signum() <= 0)
            {
                statusText.setText(R.string.rango_invalid_amount);
                return;
            }
        }
        catch (NumberFormatException ex)
        {
            statusText.setText(R.string.rango_invalid_amount);
            return;
        }
        String slippage = TextUtils.isEmpty(skippage) ? "1.0" : skippage;
        try
        {
            BigDecimal slippageValue = new BigDecimal(slippage);
            if (slippageValue.compareTo(BigDecimal.valueOf(0.1)) < 0
                    || slippageValue.compareTo(BigDecimal.valueOf(5)) > 0)
            {
                statusText.setText(R.string.rango_invalid_slippage);
                return;
            }
        }
        catch (NumberFormatException ex)
        {
            statusText.setText(R.string.rango_invalid_slippage);
            return;
        }
        if (!isValidDestinationAddress(getDestinationAddress()))
        {
            destinationAddressLayout.setError(getString(R.string.rango_invalid_destination));
            updateQuoteButton();
            return;
        }
        if (getSourceAddress().isEmpty())
        {
            statusText.setText(R.string.swap_hub_source_account_unavailable);
            return;
        }
        if (!RangoRouteCapability.isExecutable(sourceAsset, destinationAsset))
        {
            statusText.setText(R.string.swap_hub_route_unavailable);
            return;
        }

        // The progress bar goes visible before updateQuoteButton runs, so the button disables
        // itself for as long as the request is in flight.
        progressBar.setVisibility(View.VISIBLE);
        quoteSkeleton.setVisibility(View.VISIBLE);
        cancelCountdown();
        quoteCountdownText.setVisibility(View.GONE);
        destinationEstimateText.setText(R.string.rango_destination_estimate_placeholder);
        statusText.setText(R.string.rango_loading_quotes);
        quoteContainer.removeAllViews();
        copyDiagnosticButton.setVisibility(View.GONE);
        lastDiagnostic = null;
        slippagePercent = slippage;
        updateQuoteButton();

        // The request carries both the resolved source address and the recipient; results and
        // errors return on the main thread through the two callback objects.
        Deferred quoteSingle = RangoQuoteService.request(
                sourceAsset, destinationAsset, amount, slippage,
                getSourceAddress(), getDestinationAddress());
        quoteSingle = quoteSingle.subscribeOn(BackgroundSchedulers.io);
        quoteSingle = quoteSingle.observeOn(UiSchedulers.mainThread());
        RangoQuoteCallback quotesTarget = new RangoQuoteCallback(this, 15);
        CallbackObserver quoteObserver = new CallbackObserver(
                1,
                quotesTarget,
                new RangoQuoteCallback(this, 17));
        quoteSingle.subscribe(quoteObserver);
        disposables.add(quoteObserver);
    }

    /**
     * Drops any quotes, countdown and diagnostic, and resets the estimate text. The progress bar
     * is left as it is.
     */
    public final void clearQuotes()
    {
        cancelCountdown();
        quotes = java.util.Collections.emptyList();
        quoteSkeleton.setVisibility(View.GONE);
        quoteCountdownText.setVisibility(View.GONE);
        destinationEstimateText.setText(R.string.rango_destination_estimate_placeholder);
        quoteContainer.removeAllViews();
        copyDiagnosticButton.setVisibility(View.GONE);
        lastDiagnostic = null;
        statusText.setText("");
        updateQuoteButton();
    }

    /**
     * Always begins with a blank line. A complete estimate lists energy, bandwidth and both fees
     * scaled down six places, so 1345000 becomes 1.345. An incomplete one gives only the energy,
     * and a null or unestimated value gives the unavailable text.
     */
    public final void appendTronEstimate(StringBuilder builder, TronEstimate estimate)
    {
        builder.append("\n\n");
        if (estimate != null && estimate.estimated)
        {
            long energy = estimate.energy;
            if (!estimate.complete)
            {
                builder.append(getString(R.string.rango_tron_estimate_partial, String.valueOf(energy)));
                return;
            }
            builder.append(getString(R.string.rango_tron_estimate_summary,
                    String.valueOf(energy),
                    String.valueOf(estimate.bandwidth),
                    formatSixDecimals(estimate.estimatedFeeSun),
                    formatSixDecimals(estimate.maxFeeSun)));
            return;
        }
        builder.append(getString(R.string.rango_tron_estimate_unavailable));
    }

    /**
     * Returns the first entry whose address matches the key ignoring case; a null key is compared
     * as "", and a null list or no match gives null.
     */
    public static ChainOption findEntry(String key, List entries)
    {
        if (entries != null)
        {
            for (ChainOption entry : (List<ChainOption>) entries)
            {
                if (entry.address.equalsIgnoreCase(key == null ? "" : key)) return entry;
            }
        }
        return null;
    }

    /**
     * Shifts an integer raw amount left by the decimals, so "1500000" with 6 gives 1.5. A null or
     * unparsable value throws inside, which returns "0" for null and the raw text otherwise.
     */
    public static String formatRawAmount(int decimals, String rawAmount)
    {
        try
        {
            BigDecimal value = new BigDecimal(rawAmount).movePointLeft(decimals);
            return value.signum() == 0
                    ? java.math.BigDecimal.ZERO.toPlainString()
                    : value.stripTrailingZeros().toPlainString();
        }
        catch (RuntimeException ignored)
        {
            return rawAmount == null ? "0" : rawAmount;
        }
    }

    /**
     * Same as formatRawAmount, except negative decimals count as 0 instead of shifting the point
     * right; the provider limit messages use this form.
     */
    public static String formatRawAmountClamped(int decimals, String rawAmount)
    {
        try
        {
            BigDecimal value = new BigDecimal(rawAmount).movePointLeft(Math.max(0, decimals));
            return value.signum() == 0
                    ? java.math.BigDecimal.ZERO.toPlainString()
                    : value.stripTrailingZeros().toPlainString();
        }
        catch (RuntimeException ignored)
        {
            return rawAmount == null ? "0" : rawAmount;
        }
    }

    /**
     * Negative values become 0; the value is shifted six places, so 2500000 gives 2.5.
     */
    public static String formatSixDecimals(long value)
    {
        BigDecimal amount = new BigDecimal(Math.max(0, value)).movePointLeft(6);
        return amount.signum() == 0
                ? java.math.BigDecimal.ZERO.toPlainString()
                : amount.stripTrailingZeros().toPlainString();
    }

    /**
     * Zero or negative gives "-", under a minute shows seconds, otherwise whole minutes rounded
     * down, so 150 seconds shows 2 minutes.
     */
    public final String formatEta(long seconds)
    {
        if (seconds <= 0) return "-";
        if (seconds < 60) return getString(R.string.rango_eta_seconds, String.valueOf(seconds));
        return getString(R.string.rango_eta_minutes, String.valueOf(Math.max(1, seconds / 60)));
    }

    /**
     * Missing extras come back as "", so callers can test isEmpty without a null check.
     */
    public final String getTrimmedExtra(String key)
    {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value.trim();
    }

    /**
     * Bitcoin, Solana and Tron each use their own intent address; every other chain uses the
     * wallet address. Returns "" while no source asset is set.
     */
    public final String getSourceAddress()
    {
        if (sourceAsset == null) return "";
        if (sourceAsset.isBitcoin()) return bitcoinAddress;
        if (sourceAsset.isSolana()) return solanaAddress;
        if (sourceAsset.isTron()) return tronAddress;
        return wallet == null ? "" : wallet.address;
    }

    /**
     * The destination chain picks the check, with the EVM format for any chain not named; an empty
     * address or a missing destination is invalid.
     */
    public final boolean isValidDestinationAddress(String address)
    {
        if (TextUtils.isEmpty(address) || destinationAsset == null) return false;
        if (destinationAsset.isBitcoin()) return RangoExecutionPolicy.isBitcoinAddress(address);
        if (destinationAsset.isSolana()) return RangoExecutionPolicy.isSolanaAddress(address);
        if (destinationAsset.isTron()) return RangoExecutionPolicy.isTronAddress(address);
        return RangoExecutionPolicy.isEvmAddress(address);
    }

    /**
     * Removes the posted countdown and forgets it; calling it with nothing posted does nothing.
     */
    public final void cancelCountdown()
    {
        if (countdownTask != null)
        {
            mainHandler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    public final void showErrorDialog(String message)
    {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setTitle(R.string.title_dialog_error);
        dialog.setSubText(message);
        dialog.setButton1(R.string.dialog_ok, new DismissDialogClickListener(dialog, 1));
        dialog.show();
    }

    /**
     * Hands an EVM transaction to the view model's dispatcher, with the prepared order's source
     * chain id, or 0 when no swap is prepared. Bitcoin, Solana and Tron orders are refused with an
     * exception.
     */
    @Override
    public final void sendTransaction(Web3Transaction transaction)
    {
        RangoSwapViewModel viewModel = this.swapViewModel;
        Wallet wallet = this.wallet;
        if (viewModel.bitcoinOrder || viewModel.solanaOrder || viewModel.tronOrder)
        {
            throw new IllegalStateException("Bitcoin Rango orders cannot be signed as EVM transactions");
        }
        RangoPreparedSwap prepared = viewModel.preparedSwap;
        viewModel.dispatcher.send(transaction, wallet,
                prepared == null ? 0L : prepared.order.sourceChainId, viewModel);
    }

    /**
     * Same guard and chain id choice as sendTransaction, but hands over the signature callback for
     * the final send step.
     */
    @Override
    public final void completeSendTransaction(Web3Transaction tx, SignatureFromKey callback)
    {
        RangoSwapViewModel viewModel = this.swapViewModel;
        Wallet wallet = this.wallet;
        if (viewModel.bitcoinOrder || viewModel.solanaOrder || viewModel.tronOrder)
        {
            throw new IllegalStateException("Bitcoin Rango orders cannot be signed as EVM transactions");
        }
        RangoPreparedSwap prepared = viewModel.preparedSwap;
        viewModel.dispatcher.completeSend(wallet,
                prepared == null ? 0L : prepared.order.sourceChainId, tx, callback);
    }

    /**
     * Returns the launcher registered in onCreate; it stays null if that registration never ran.
     */
    @Override public final ActivityResultLauncher gasSelectLauncher() { return gasLauncher; }
    @Override public final void notifyConfirm(String mode) { }

    /**
     * Authentication is delegated to the view model's signer for this wallet, with this activity
     * as host.
     */
    @Override
    public final void getAuthorisation(SignAuthenticationCallback callback)
    {
        swapViewModel.signer.getAuthentication(wallet, this, callback);
    }

    @Override public final GasEstimator getGasService() { return swapViewModel.gasEstimator; }
    /**
     * Reports NOT_DEFINED when no wallet is set.
     */
    @Override public final WalletType getWalletType() { return wallet == null ? WalletType.NOT_DEFINED : wallet.type; }

    /**
     * Cancels the swap only when the dialog closed with no transaction data and the action not
     * completed, such as a dismissal before confirming; any other dismissal leaves the swap
     * running.
     */
    @Override public final void dismissed(String txDataJson, long callbackId, boolean actionCompleted)
    {
        if (TextUtils.isEmpty(txDataJson) && !actionCompleted)
        {
            swapViewModel.cancelSwap();
        }
    }
}
