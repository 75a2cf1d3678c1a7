/*
 * Screen that takes a source asset, a destination asset, an amount and a recipient address, checks
 * them, and asks LifiQuoteService for a cross-chain quote. It then runs confirmation and sending
 * by one of three paths: Bitcoin, Solana, or every other source, which goes through a token
 * approval check. onCreate reads the wallet and asset choices from the intent, wires the listeners
 * and starts a balance lookup. refreshSourceBalance fills maxSpendable and balanceKnown, which
 * requestQuote and applyBalancePercent read. Background work runs on LazyHolder.LAZY_TWO and
 * reports back on the main thread, and every observer is added to disposables so onDestroy can
 * clear it.
 */
package com.taltalor.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.lifi.LifiApiClient;
import com.taltalor.app.swap.lifi.LifiApiException;
import com.taltalor.app.swap.lifi.LifiAsset;
import com.taltalor.app.swap.lifi.LifiBitcoinFundingPolicy;
import com.taltalor.app.swap.lifi.LifiBitcoinPsbtPolicy;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiIntegratorFeePolicy;
import com.taltalor.app.swap.lifi.LifiOrderStatus;
import com.taltalor.app.swap.lifi.LifiOrderStore;
import com.taltalor.app.swap.lifi.LifiQuote;
import com.taltalor.app.swap.lifi.LifiQuoteFailurePolicy;
import com.taltalor.app.swap.lifi.LifiQuoteService;
import com.taltalor.app.swap.lifi.LifiTransactionPolicy;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoAssetCatalog;
import com.taltalor.app.swap.rango.RangoRecipientResolver;
import com.taltalor.app.swap.rango.RangoRouteCapability;
import com.taltalor.app.swap.rango.RangoSourceAccount;
import com.taltalor.app.swap.rango.RangoSourceMaxPolicy;
import com.taltalor.app.swap.rango.SwapAssetPickerBalanceService;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.evmusdt.wallet.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.TokenBalanceParser;
import unnamed.MultiCallback;
import unnamed.TaskRunner;
import unnamed.BtcConsolidationOption;
import unnamed.BitcoinUtils;
import unnamed.CancelableJob;
import unnamed.AndroidSchedulers;
import unnamed.WalletTokenSync;
import unnamed.TransactionActionHost;
import unnamed.BlockingSingle;
import unnamed.ScheduledTask;
import unnamed.CallbackObserver;
import unnamed.DialogActionListener;
import unnamed.LifiExecutionController;
import unnamed.ActionClickListener;
import unnamed.ClickActionListener2;
import unnamed.TaskCallback2;
import unnamed.LazyHolder;
import unnamed.ChainOption;
import unnamed.Deferred;
import unnamed.AssetPickerDialog;
import unnamed.ActivityClickListener;
import unnamed.ApprovalContinueListener;
import unnamed.ConfirmDialogOwner;
import unnamed.ActivityHostBase;
import unnamed.RxZipOperator;
import unnamed.BalanceUpdateConsumer;
import unnamed.ActivityCallback;
import unnamed.DisposableBag;
import unnamed.SignatureFromKey;
import unnamed.AssetSelectListener;
import unnamed.PsbtReview;
import unnamed.RemoteConfig;
import unnamed.LifiCallbackAdapter;
import androidx.lifecycle.ViewModelProvider;
import unnamed.CloseDialogClickListener;
import unnamed.WalletAlertDialog;
import unnamed.LifiQuoteClickListener;
import unnamed.GasEstimator;
import unnamed.ActivityResultContract;
import unnamed.EditTextUtils;
import unnamed.CancelAction;
import unnamed.LifiQuoteTextWatcher;
import unnamed.TokenUtils;
import unnamed.ErrorMessageFormatter;
import androidx.activity.result.ActivityResultLauncher;

/**
 * Hilt injects fields such as tokenRepository during super.onCreate, so nothing in this class may
 * use them before that call.
 */
@AndroidEntryPoint
public class LifiQuoteActivity extends ActivityHostBase implements TransactionActionHost {

    public static final int DEFAULT_STATE = 0;

    /**
     * Source of EVM token balances, used by refreshSourceBalance and by the balance load for the
     * destination asset picker.
     */
    @Inject
    public WalletTokenSync tokenRepository;

    public MaterialButton fromAssetButton;
    public MaterialButton toAssetButton;
    public EditText amountInput;
    public TextInputLayout amountLayout;
    public EditText destinationInput;
    public TextInputLayout destinationLayout;
    public TextView sourceBalanceView;
    public TextView recipientSummaryView;
    public ChipGroup recipientModeGroup;
    public MaterialButton getQuotesButton;
    public ProgressBar progressBar;
    public TextView statusView;
    public LinearLayout quoteContainer;

    /**
     * Comes from the "wallet" intent extra; onCreate finishes the screen when it is missing, so
     * later methods can rely on it being set.
     */
    public Wallet wallet;
    public RangoAsset sourceAsset;
    public RangoAsset destinationAsset;
    public LifiAsset sourceLifiAsset;
    public LifiAsset destinationLifiAsset;
    /**
     * Read through readIntentExtra, so it is trimmed and never null; it is an empty string when
     * the extra is absent.
     */
    public String sourceAddress;
    public String bitcoinDescriptor;

    /**
     * Cleared by requestQuote before each new request. sendTransaction and completeSendTransaction
     * read its source chain id, so they need a quote to be set.
     */
    public LifiQuote currentQuote;
    /**
     * The order saved through orderStore for the quote being executed. confirmAndSend reuses it
     * only when its quote id matches and its status is still pending.
     */
    public LifiCrossChainOrder pendingOrder;
    public LifiOrderStore orderStore;
    public LifiExecutionController viewModel;
    public ConfirmDialogOwner evmDialog;
    public ConfirmDialogOwner evmConfirmDialog;
    public boolean awaitingOrderDismiss;
    public final DisposableBag disposables = new DisposableBag(0);
    public boolean pendingFlag;
    /**
     * Limits retryBitcoinFunding to one attempt per quote request. requestQuote and onDestroy
     * reset it.
     */
    public boolean bitcoinFundingRetried;
    public CancelableJob activeQuoteJob;
    /**
     * One-shot flag read and reset at the start of requestQuote. When it was true, the addresses
     * already in lockedBitcoinAddresses are kept instead of cleared.
     */
    public boolean preserveBitcoinLocks;
    public final HashSet<String> lockedBitcoinAddresses = new HashSet<>();
    /**
     * Spendable amount in whole units after RangoSourceMaxPolicy removes any reserve. It is zero
     * and not trusted until balanceKnown becomes true.
     */
    public BigDecimal maxSpendable = BigDecimal.ZERO;
    public boolean balanceKnown;
    /**
     * This flag and suppressAmountWatch are true only while code calls setText on the matching
     * field; they are reset right after the call.
     */
    public boolean suppressDestinationWatch;
    public boolean suppressAmountWatch;
    /**
     * Incremented on every balance refresh. The balance callbacks receive the value current when
     * their lookup started; pickerRequestId and quoteRequestId are passed to callbacks the same
     * way.
     */
    public int balanceRequestId;
    public int pickerRequestId;
    public AssetPickerDialog assetPickerDialog;
    public ScheduledTask balanceTask;
    public boolean prefillRecipient = true;
    /**
     * A value of -1 means no percentage is waiting. onBalanceLoaded applies any positive value
     * once the balance is known.
     */
    public double pendingPercent = -1;
    public int quoteRequestId;
    public ActivityResultLauncher gasSelectResultLauncher;

    public LifiQuoteActivity()
    {
        super(4);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The feature flag defaults to enabled, but the kill switch can still close the screen.
        // Both checks run before the layout is inflated, so no view is touched on this path.
        if (!RemoteConfig.isFeatureEnabled(this, "lifiEnabled", true) || RemoteConfig.isKillSwitchOn(this))
        {
            finish();
            return;
        }
        setContentView(R.layout.activity_lifi_quotes);
        initToolbar();

        setTitle(R.string.lifi_quotes_title);
        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null)
        {
            finish();
            return;
        }

        fromAssetButton = findViewById(R.id.lifi_from_asset);
        toAssetButton = findViewById(R.id.lifi_to_asset);
        amountInput = findViewById(R.id.lifi_amount);
        amountLayout = findViewById(R.id.lifi_amount_layout);
        destinationInput = findViewById(R.id.lifi_destination_address);
        destinationLayout = findViewById(R.id.lifi_destination_address_layout);
        sourceBalanceView = findViewById(R.id.lifi_source_balance);
        recipientSummaryView = findViewById(R.id.lifi_recipient_summary);
        recipientModeGroup = findViewById(R.id.lifi_recipient_mode);
        getQuotesButton = findViewById(R.id.lifi_get_quotes);
        progressBar = findViewById(R.id.lifi_progress);
        statusView = findViewById(R.id.lifi_status);
        quoteContainer = findViewById(R.id.lifi_quote_container);
        // The Bitcoin descriptor read next is what the Bitcoin balance, funding retry and PSBT
        // review paths depend on.
        sourceAddress = readIntentExtra("lifi_source_address");
        bitcoinDescriptor = readIntentExtra("lifi_source_bitcoin_descriptor");

        // A catalog match by display name wins. Otherwise an EVM token is built from the chain id
        // (0 when absent), symbol, token address and decimals (18 when absent).
        RangoAsset candidateSource = RangoAssetCatalog.findByDisplayName(readIntentExtra("lifi_source_display_name"));
        sourceAsset = candidateSource != null
                ? candidateSource
                : RangoAssetCatalog.forEvmToken(
                getIntent().getLongExtra("lifi_source_chain_id", 0),
                readIntentExtra("lifi_source_symbol"),
                readIntentExtra("lifi_source_token"),
                getIntent().getIntExtra("lifi_source_decimals", 18));

        // Default destination: USDT on Ethereum for a Bitcoin source, otherwise BTC
        destinationAsset = RangoAssetCatalog.findByDisplayName(readIntentExtra("lifi_destination_asset"));
        if (destinationAsset == null)
            destinationAsset = sourceAsset.isBitcoin()
                    ? RangoAssetCatalog.byDisplayName("Ethereum \u00B7 USDT")
                    : RangoAssetCatalog.byDisplayName("Bitcoin \u00B7 BTC");

        // LifiAsset.from can return null. When either side has no mapping, the screen shows an
        // error and finishes before any listener is attached.
        sourceLifiAsset = LifiAsset.from(sourceAsset);
        destinationLifiAsset = LifiAsset.from(destinationAsset);
        if (sourceLifiAsset == null || destinationLifiAsset == null)
        {
            showError(getString(R.string.lifi_unsupported_asset));
            finish();
            return;
        }

        fromAssetButton.setOnClickListener(new ActivityClickListener(this, 0));
        toAssetButton.setOnClickListener(new ActivityClickListener(this, 1));
        getQuotesButton.setOnClickListener(new ActivityClickListener(this, 2));
        findViewById(R.id.lifi_amount_25).setOnClickListener(new ActivityClickListener(this, 3));
        findViewById(R.id.lifi_amount_50).setOnClickListener(new ActivityClickListener(this, 4));
        findViewById(R.id.lifi_amount_max).setOnClickListener(new ActivityClickListener(this, 5));
        recipientModeGroup.setOnCheckedChangeListener(new ActivityCallback(this, 9));
        amountInput.addTextChangedListener(new LifiQuoteTextWatcher(this, 0));
        destinationInput.addTextChangedListener(new LifiQuoteTextWatcher(this, 1));

        fromAssetButton.setText(sourceAsset.displayName);
        toAssetButton.setText(destinationAsset.displayName);
        // prefillRecipient starts true, so the recipient field is filled from the wallet for the
        // destination asset. setDestinationAddress stops the text watcher from seeing this as user
        // input.
        if (prefillRecipient)
            setDestinationAddress(RangoRecipientResolver.resolve(this, wallet, destinationAsset));
        updateRecipientSummary();
        // The balance lookup runs before the view model exists. It uses only tokenRepository and
        // the intent fields, not viewModel.
        refreshSourceBalance();
        // registerForActivityResult has to be called while the activity is being created, before
        // it starts, so it cannot be moved to a later click handler.
        gasSelectResultLauncher = (ActivityResultLauncher) registerForActivityResult(
                new ActivityResultContract(3),
                new ActivityCallback(this, 10));
        // The provider scopes LifiExecutionController to this activity, so it survives
        // configuration changes. Its LiveData is observed with this activity as the lifecycle
        // owner.
        viewModel = (LifiExecutionController) new ViewModelProvider(this)
                .get(LifiExecutionController.class);
        orderStore = new LifiOrderStore(getApplicationContext());
        viewModel.executionEvents.observe(this, new ActivityCallback(this, 11));
        viewModel.busy.observe(this, new ActivityCallback(this, 12));
    }

    public final void requestQuote() {
        // The flag is consumed even when validation below returns early, so it applies to one
        // attempt only.
        boolean retainBitcoinLocks = preserveBitcoinLocks;
        preserveBitcoinLocks = false;
        String amount = amountInput.getText() == null ? "" : EditTextUtils.trimmedText(amountInput);
        String destination = destinationInput.getText() == null ? "" : EditTextUtils.trimmedText(destinationInput);
        try
        {
            // An empty or non-numeric string makes the BigDecimal constructor throw, which the
            // catch turns into the same invalid-amount message. For example, "abc" throws, while
            // "0" and "-1" fail the signum check.
            if (new BigDecimal(amount).signum() <= 0)
            {
                statusView.setText(R.string.lifi_invalid_amount);
                return;
            }
        }
        catch (RuntimeException exception)
        {
            statusView.setText(R.string.lifi_invalid_amount);
            return;
        }

        // Applied only when the balance is known. For example, with maxSpendable 0.5 and an input
        // of 0.6, the error is shown on both the input layout and the status line, and no request
        // is sent.
        if (balanceKnown && new BigDecimal(amount).compareTo(maxSpendable) > 0)
        {
            String message = getString(R.string.lifi_amount_exceeds_available, formatMaxAmount(maxSpendable), sourceAsset.symbol);
            amountLayout.setError(message);
            statusView.setText(message);
            return;
        }

        if (TextUtils.isEmpty(destination))
        {
            statusView.setText(R.string.lifi_invalid_destination);
            return;
        }
        // Each address is checked against the address type of its own asset's chain family: the
        // source address against the source asset, the destination against the destination asset.
        if (!RangoRouteCapability.isValidAddress(RangoRouteCapability.addressType(
                RangoRouteCapability.family(sourceAsset)), sourceAddress))
        {
            statusView.setText(R.string.lifi_invalid_source);
            return;
        }
        if (!RangoRouteCapability.isValidAddress(RangoRouteCapability.addressType(
                RangoRouteCapability.family(destinationAsset)), destination))
        {
            statusView.setText(R.string.lifi_invalid_destination);
            return;
        }
        // Pairs on the same chain id are rejected, so this screen only requests cross-chain
        // routes.
        if (sourceLifiAsset == null || destinationLifiAsset == null
                || sourceLifiAsset.chainId == destinationLifiAsset.chainId)
        {
            statusView.setText(R.string.lifi_unsupported_asset);
            return;
        }

        // This is an alias of the field, so clearing or adding here changes lockedBitcoinAddresses
        // itself.
        java.util.HashSet<String> bitcoinSources = lockedBitcoinAddresses;
        if (!retainBitcoinLocks) bitcoinSources.clear();
        if (sourceAsset.isBitcoin() && !TextUtils.isEmpty(sourceAddress)) bitcoinSources.add(sourceAddress);

        // Incremented before any async work so that retryBitcoinFunding, which captures this
        // value, is tied to the newest request. Any job still running is cancelled.
        quoteRequestId++;
        if (activeQuoteJob != null) { activeQuoteJob.cancel(); activeQuoteJob = null; }
        bitcoinFundingRetried = false;
        progressBar.setVisibility(View.VISIBLE);
        getQuotesButton.setEnabled(false);
        statusView.setText(R.string.lifi_loading_quote);
        // Removes the previous quote views together with any fallback, diagnostic or consolidation
        // buttons added by earlier failures.
        quoteContainer.removeAllViews();
        currentQuote = null;
        // Any order still in CREATED or APPROVAL_SUBMITTED is cancelled and saved before a new
        // quote replaces it.
        cancelPendingOrder();
        LifiAsset source = sourceLifiAsset;
        LifiAsset destinationAsset = destinationLifiAsset;
        String userAddress = sourceAddress;
        // Integrator fee percent from remote config; stays "0" while the fee flag is off
        String feePercent = "0";
        // The flag's default comes from parsing the literal "0". When the flag is on, a non-empty
        // stored value replaces "0", and the result always passes through sanitizeFeePercent.
        if (RemoteConfig.isFeatureEnabled(this, "lifiFeeEnabled",
                LifiIntegratorFeePolicy.parseFeePercent("0").signum() > 0))
        {
            String storedFee = getSharedPreferences("remote_config", MODE_PRIVATE).getString(
                    "lifi_fee_percent", "");
            if (!TextUtils.isEmpty(storedFee)) feePercent = storedFee;
            feePercent = RemoteConfig.sanitizeFeePercent(feePercent);
        }
        // Prefer configured integrator, fallback when missing
        String configuredIntegrator = getSharedPreferences("remote_config", MODE_PRIVATE).getString(
                "lifi_integrator", "");
        if (TextUtils.isEmpty(configuredIntegrator)) configuredIntegrator = "YOUR_LIFI_INTEGRATOR";
        // Both the stored integrator and the fallback value pass through sanitizeIntegrator before
        // they reach the request.
        configuredIntegrator = RemoteConfig.sanitizeIntegrator(configuredIntegrator);

        // The quote call runs on the background scheduler and delivers its result on the main
        // thread, where the views are updated.
        Deferred quoteRequest = LifiQuoteService.quote(
                        source, destinationAsset, amount, "1.0", userAddress, destination, feePercent,
                        configuredIntegrator)
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread());
        // The success callback receives the destination entered at request time, so a later edit
        // to the field does not change the address that gets confirmed.
        CallbackObserver observer = new CallbackObserver(1,
                new TaskCallback2(28, this, destination),
                new ActivityCallback(this, 4));
        quoteRequest.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * When approval.resetRequired is set, the message names only the symbol. Otherwise it shows
     * the amount, formatted from raw units with the source token's decimals.
     */
    public final void showApprovalDialog(LifiQuote quote, SwapApproval approval) {
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.lifi_evm_approval_title);
        String message = approval.resetRequired
                ? getString(R.string.lifi_evm_approval_reset_message, quote.from.symbol)
                : getString(R.string.lifi_evm_approval_message,
                formatTokenAmount(quote.from.decimals, quote.fromAmountRaw),
                quote.from.symbol);
        dialog.setSubText(message);
        dialog.setButton1(R.string.lifi_continue, new ApprovalContinueListener(this, dialog, quote, approval, 3));
        dialog.setButton2(R.string.action_cancel, new CloseDialogClickListener(dialog, 16));
        dialog.show();
    }

    /**
     * The source asset has to resolve to a wallet Token through the view model; when it does not,
     * an unsupported-asset error is shown and no dialog opens.
     */
    public final void showConfirmDialog(LifiQuote quote, String destination) {
        Token token = viewModel.resolveToken(quote.from);
        if (token == null)
        {
            showError(getString(R.string.lifi_unsupported_asset));
            return;
        }
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.lifi_evm_confirm_title);
        // The amount shown as received comes from toAmountMinRaw, the minimum output, and the
        // duration is printed without trailing zeros. appendFeeNote adds a fee line only when the
        // quote reports an integrator fee.
        dialog.setSubText(appendFeeNote(quote, getString(R.string.lifi_evm_confirm_message,
                formatTokenAmount(quote.from.decimals, quote.fromAmountRaw),
                quote.from.symbol,
                destination,
                formatTokenAmount(quote.to.decimals, quote.toAmountMinRaw),
                quote.to.symbol,
                quote.tool,
                quote.executionDurationMinutes().stripTrailingZeros().toPlainString())));
        dialog.setButton1(R.string.lifi_continue, new ClickActionListener2(this, dialog, quote, token, destination, 1));
        dialog.setButton2(R.string.action_cancel, new CloseDialogClickListener(dialog, 15));
        dialog.show();
    }

    public final void showError(String message) {
        showErrorWithDiagnostic(message, "");
    }

    /**
     * An empty message falls back to the generic execution-failed text. The diagnostic hint and
     * the copy button appear only when a diagnostic is given.
     */
    public final void showErrorWithDiagnostic(String message, String diagnostic) {
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.title_dialog_error);
        String safeMessage = TextUtils.isEmpty(message) ? getString(R.string.lifi_execution_failed) : message;
        dialog.setSubText(TextUtils.isEmpty(diagnostic) ? safeMessage
                : (safeMessage + "\n\n" + getString(R.string.lifi_diagnostic_ready)));
        dialog.setButton1(R.string.dialog_ok, new CloseDialogClickListener(dialog, 14));
        if (!TextUtils.isEmpty(diagnostic)) {
            dialog.setButton2(R.string.lifi_copy_diagnostic, new DialogActionListener(this, diagnostic, dialog, 8));
        }
        dialog.show();
    }

    /**
     * Walks the cause chain from the outer exception inward and stops at the first match. For
     * example, a wrapper whose cause is a LifiApiException with status 429 shows the rate-limited
     * text. When nothing matches, the outer message is kept, or a default text when that message
     * is null.
     */
    public final void showQuoteFailure(Throwable error) {
        String message = error.getMessage() == null ? getString(R.string.lifi_quote_failed) : error.getMessage();
        Throwable proxyError = error;
        while (proxyError != null) {
            // Code 1002 from the proxy: the detail may carry a minimum USD amount
            if (proxyError instanceof LifiApiClient.LifiHttpException
                    && ((LifiApiClient.LifiHttpException) proxyError).code == 1002) {
                java.math.BigDecimal minimum =
                        LifiQuoteFailurePolicy.minimumUsd(((LifiApiClient.LifiHttpException) proxyError).detail);
                message = minimum == null
                        ? getString(R.string.lifi_no_available_route)
                        : getString(R.string.lifi_route_minimum_amount, minimum.stripTrailingZeros().toPlainString());
                break;
            }
            if (proxyError instanceof LifiIntegratorFeePolicy.LifiFeeNotAppliedException) {
                message = getString(R.string.lifi_integrator_fee_not_applied);
                break;
            }
            if (proxyError instanceof LifiApiException) {
                int code = ((LifiApiException) proxyError).code;
                // For LifiApiException, code 1005 or HTTP 429 maps to rate-limited, 1004 to
                // insufficient balance, 1011 to fee not configured, and 1002 to no route. Any
                // other code moves on to the next cause.
                if (code == 1005 || ((LifiApiException) proxyError).statusCode == 429) {
                    message = getString(R.string.lifi_rate_limited);
                    break;
                }
                if (code == 1004) {
                    message = getString(R.string.lifi_insufficient_balance);
                    break;
                }
                if (code == 1011) {
                    message = getString(R.string.lifi_fee_not_configured);
                    break;
                }
                if (code == 1002) {
                    message = getString(R.string.lifi_no_available_route);
                    break;
                }
            }
            proxyError = proxyError.getCause();
        }
        statusView.setText(message);
        // Offer Rango when it is enabled and the source account can sign
        if (RemoteConfig.isFeatureEnabled(this, "rangoEnabled", false)) {
            // The Rango flag defaults to off. The button is added only when a source account can
            // be built for this wallet and asset and that account can sign.
            RangoSourceAccount src = RangoSourceAccount.from(this, wallet, sourceAsset);
            if (src != null && src.canSign()) {
                MaterialButton fallback = new MaterialButton(this);
                fallback.setText(R.string.lifi_try_rango);
                fallback.setAllCaps(false);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                p.topMargin = dpToPx(12);
                fallback.setLayoutParams(p);
                fallback.setOnClickListener(new ActionClickListener(17, this, src));
                quoteContainer.addView(fallback);
            }
        }
        // The copy-diagnostic button is added on every failure, after any Rango button, so it
        // appears below it in quoteContainer.
        MaterialButton copyButton = new MaterialButton(this);
        copyButton.setText(R.string.lifi_copy_diagnostic);
        copyButton.setAllCaps(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(8);
        copyButton.setLayoutParams(params);
        String amount = amountInput.getText() == null ? "" : EditTextUtils.trimmedText(amountInput);
        String destination = destinationInput.getText() == null ? "" : EditTextUtils.trimmedText(destinationInput);
        String rawMessage = error == null ? "" : String.valueOf(error.getMessage());
        // The report holds the route, the raw amount text, both addresses shortened by
        // shortenAddress, whether the public fallback was used, and the formatted error message.
        String diagnostic = "LI.FI quote diagnostic"
                + "\nVersion: 5.6.4 (493)"
                + "\nRoute: " + sourceAsset.displayName + " -> " + destinationAsset.displayName
                + "\nAmount: " + amount
                + "\nSource: " + shortenAddress(sourceAddress)
                + "\nDestination: " + shortenAddress(destination)
                + "\nAPI: https://li.quest/v1"
                + "\nProxy: https://relay.example/api/lifi"
                + "\nPublic fallback: " + LifiApiClient.usedPublicFallback()
                + "\nError: " + ErrorMessageFormatter.format(rawMessage, "");
        copyButton.setOnClickListener(new ActionClickListener(16, this, diagnostic));
        quoteContainer.addView(copyButton);
    }

    /**
     * Converts using the screen density, rounded to the nearest pixel. For example, 12 dp at
     * density 2.75 gives 33 px.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Resets the balance state before each lookup, so requestQuote skips its balance limit and the
     * percentage buttons report an unknown balance until a result arrives. It also drops any
     * percentage that was waiting.
     */
    public final void refreshSourceBalance() {
        if (sourceAsset == null || sourceBalanceView == null) return;
        pendingPercent = -1.0;
        balanceRequestId++;
        balanceKnown = false;
        maxSpendable = BigDecimal.ZERO;
        amountLayout.setError(null);
        sourceBalanceView.setText(R.string.lifi_balance_loading);
        if (sourceAsset.isEvm()) {
            // The EVM path reads the repository synchronously. A native asset uses the chain's own
            // token and any other asset is found by contract address. For example, a raw balance
            // of 1500000 with 6 decimals becomes 1.5, and Math.max keeps a negative decimals value
            // from moving the point right.
            long chainId = RangoAssetCatalog.chainIdForBlockchain(sourceAsset.blockchain);
            Token token = sourceAsset.isNativeAsset()
                    ? tokenRepository.getTokenForChain(chainId)
                    : tokenRepository.getToken(chainId, sourceAsset.address);
            if (token == null || token.getBalanceRaw() == null) sourceBalanceView.setText(R.string.lifi_balance_unknown);
            else onBalanceLoaded(
                    token.getStringBalanceForUI(6),
                    token.getBalanceRaw().movePointLeft(Math.max(0, sourceAsset.decimals)));
        } else if (sourceAsset.isBitcoin()) {
            // The request id is captured before the async lookup so the result callbacks receive
            // the id of this refresh. Without a descriptor, the Bitcoin balance is reported as
            // unknown.
            int requestId = balanceRequestId;
            if (TextUtils.isEmpty(bitcoinDescriptor)) { sourceBalanceView.setText(R.string.lifi_balance_unknown); return; }
            TimeUnit timeoutUnit = TimeUnit.SECONDS;
            // The same job object is given to the lookup task and to CancelAction.
            CancelableJob job = new CancelableJob();
            Deferred lookup = new BlockingSingle(new TaskRunner(11, this, job), 3)
                    .subscribeOn(LazyHolder.LAZY_TWO).toConnectable();
            Deferred balance = new RxZipOperator(2, lookup, new CancelAction(job, 3))
                    .observeOn(AndroidSchedulers.mainThread());
            CallbackObserver observer = new CallbackObserver(1,
                    new BalanceUpdateConsumer(this, requestId, 4),
                    new BalanceUpdateConsumer(this, requestId, 5));
            balance.subscribe(observer);
            disposables.add(observer);
        } else if (sourceAsset.isSolana()) {
            int requestId = balanceRequestId;
            // The Solana and Tron paths need a source address. Native and token balances use
            // different builders and different consumer variants, but share the same request id.
            if (TextUtils.isEmpty(sourceAddress)) { sourceBalanceView.setText(R.string.lifi_balance_unknown); return; }
            if (sourceAsset.isNativeAsset()) {
                Deferred balance = TokenBalanceParser.buildSizeEightHolder(sourceAddress)
                        .subscribeOn(LazyHolder.LAZY_TWO)
                        .observeOn(AndroidSchedulers.mainThread());
                CallbackObserver observer = new CallbackObserver(1,
                        new BalanceUpdateConsumer(this, requestId, 0),
                        new ActivityCallback(this, 0));
                balance.subscribe(observer);
                disposables.add(observer);
            } else {
                Deferred balance = TokenBalanceParser.buildSizeSixHolder(sourceAddress)
                        .subscribeOn(LazyHolder.LAZY_TWO)
                        .observeOn(AndroidSchedulers.mainThread());
                CallbackObserver observer = new CallbackObserver(1,
                        new BalanceUpdateConsumer(this, requestId, 1),
                        new ActivityCallback(this, 1));
                balance.subscribe(observer);
                disposables.add(observer);
            }
        } else if (sourceAsset.isTron()) {
            int requestId = balanceRequestId;
            if (TextUtils.isEmpty(sourceAddress)) { sourceBalanceView.setText(R.string.lifi_balance_unknown); return; }
            if (sourceAsset.isNativeAsset()) {
                Deferred balance = TokenUtils.createSourceSmall(sourceAddress)
                        .subscribeOn(LazyHolder.LAZY_TWO)
                        .observeOn(AndroidSchedulers.mainThread());
                CallbackObserver observer = new CallbackObserver(1,
                        new BalanceUpdateConsumer(this, requestId, 6),
                        new ActivityCallback(this, 5));
                balance.subscribe(observer);
                disposables.add(observer);
            } else {
                Deferred balance = TokenUtils.createSourceLarge(sourceAddress)
                        .subscribeOn(LazyHolder.LAZY_TWO)
                        .observeOn(AndroidSchedulers.mainThread());
                CallbackObserver observer = new CallbackObserver(1,
                        new BalanceUpdateConsumer(this, requestId, 7),
                        new ActivityCallback(this, 6));
                balance.subscribe(observer);
                disposables.add(observer);
            }
        } else {
            sourceBalanceView.setText(R.string.lifi_balance_unknown);
        }
    }

    public final void onBalanceLoaded(String display, BigDecimal raw) {
        // A null raw balance counts as zero. RangoSourceMaxPolicy then removes any reserve to give
        // the amount the user can actually spend.
        maxSpendable = RangoSourceMaxPolicy.available(raw == null ? BigDecimal.ZERO : raw, sourceAsset);
        balanceKnown = true;
        // A native asset with a positive reserve shows the reserve in the balance line, formatted
        // like the max amount.
        if (sourceAsset.isNativeAsset() && RangoSourceMaxPolicy.reserve(sourceAsset).signum() > 0)
            sourceBalanceView.setText(getString(R.string.lifi_balance_gas_reserve,
                    display, sourceAsset.symbol, formatMaxAmount(RangoSourceMaxPolicy.reserve(sourceAsset)),
                    sourceAsset.symbol));
        else sourceBalanceView.setText(getString(R.string.lifi_balance_format, display, sourceAsset.symbol));
        // balanceKnown was set just above, so this applies any positive pending percentage as soon
        // as the balance arrives.
        if (pendingPercent > 0 && balanceKnown) applyBalancePercent(pendingPercent);
    }

    /**
     * percent is a fraction of maxSpendable, with a floor of 0.01, and the result is truncated to
     * the asset's decimals. For example, with maxSpendable 0.123456789 and percent 0.5 at 8
     * decimals, the amount is 0.0617283945, truncated to 0.06172839.
     */
    public final void applyBalancePercent(double percent) {
        if (!balanceKnown || maxSpendable.signum() <= 0) { statusView.setText(R.string.lifi_balance_unknown); return; }
        BigDecimal amount = maxSpendable.multiply(BigDecimal.valueOf(Math.max(0.01, percent)))
                .setScale(sourceAsset.decimals, RoundingMode.DOWN);
        // The flag is set around setText so the amount watcher can tell this programmatic write
        // from typing. The cursor is then moved to the end.
        suppressAmountWatch = true;
        amountInput.setText(amount.stripTrailingZeros().toPlainString());
        amountInput.setSelection(amountInput.getText().length());
        suppressAmountWatch = false;
        statusView.setText("");
    }

    /**
     * Runs only for a Bitcoin source with a descriptor, and only once per quote request.
     * requiredSats is parsed from the joined messages of the whole cause chain; when it yields
     * null, nothing is retried.
     */
    public final void retryBitcoinFunding(Throwable error) {
        if (!sourceAsset.isBitcoin() || bitcoinDescriptor.trim().isEmpty() || bitcoinFundingRetried) return;
        Long requiredSats = LifiBitcoinFundingPolicy.requiredSats(
                LifiQuoteActivity.errorChainMessage(error));
        if (requiredSats == null) return;
        bitcoinFundingRetried = true;
        // The quote id and source address are captured now so the callback is given the values
        // that were current when the retry began.
        int requestId = quoteRequestId;
        String recipient = sourceAddress;
        progressBar.setVisibility(View.VISIBLE);
        Deferred funding = new BlockingSingle(new TaskRunner(12, this, requiredSats), 3)
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1,
                new LifiCallbackAdapter(this, requestId, recipient, 0),
                new ActivityCallback(this, 7));
        funding.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Appends a full-width button carrying the consolidation option below whatever quoteContainer
     * already holds.
     */
    public final void addBitcoinConsolidateButton(BtcConsolidationOption option) {
        MaterialButton button = new MaterialButton(this);
        button.setText(R.string.lifi_consolidate_btc);
        button.setAllCaps(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(8);
        button.setLayoutParams(params);
        button.setOnClickListener(new ActionClickListener(18, this, option));
        quoteContainer.addView(button);
    }

    /**
     * Shows the loading text while the recipient field is empty; otherwise it shows the
     * destination asset name and the shortened address.
     */
    public final void updateRecipientSummary() {
        if (recipientSummaryView == null || destinationAsset == null) return;
        String destination = destinationInput.getText() == null ? "" : EditTextUtils.trimmedText(destinationInput);
        recipientSummaryView.setText(destination.isEmpty()
                ? getString(R.string.lifi_recipient_loading)
                : getString(R.string.lifi_recipient_mine_summary, destinationAsset.displayName, shortenAddress(destination)));
    }

    /**
     * Builds the same kind of report as the quote diagnostic. A null error becomes an empty string
     * before formatting, and a non-empty detail is added on its own line.
     */
    public final String buildExecutionDiagnostic(String error, String detail) {
        String amount = amountInput.getText() == null ? "" : EditTextUtils.trimmedText(amountInput);
        String destination = destinationInput.getText() == null ? "" : EditTextUtils.trimmedText(destinationInput);
        return "LI.FI execution diagnostic"
                + "\nVersion: 5.6.4 (493)"
                + "\nRoute: " + sourceAsset.displayName + " -> " + destinationAsset.displayName
                + "\nAmount: " + amount
                + "\nSource: " + shortenAddress(sourceAddress)
                + "\nDestination: " + shortenAddress(destination)
                + "\nProxy: https://relay.example/api/lifi"
                + "\nError: " + ErrorMessageFormatter.format(error == null ? "" : error, "")
                + (!TextUtils.isEmpty(detail) ? "\n" + detail : "");
    }

    /**
     * A quote without a transaction request cannot be sent. LifiTransactionPolicy.validate signals
     * rejection with IllegalArgumentException, and that message is shown as the error.
     */
    public final void confirmAndSend(LifiQuote quote, String destination) {
        if (quote.transactionRequest == null)
        {
            showError(getString(R.string.lifi_quote_failed));
            return;
        }
        try { LifiTransactionPolicy.validate(quote); }
        catch (IllegalArgumentException e) { showError(e.getMessage()); return; }
        // A new order is created and saved unless the current one belongs to this quote id and is
        // still pending. Repeated confirmations of one quote therefore reuse a single stored
        // order.
        if (pendingOrder == null || !quote.id.equals(pendingOrder.quoteId) || pendingOrder.status == null || !pendingOrder.status.isPending())
        {
            pendingOrder = LifiCrossChainOrder.fromQuote(quote, sourceAddress, destination, "1.0");
            orderStore.save(pendingOrder);
        }
        if (quote.from.isBitcoin())
        {
            try {
                // The PSBT review supplies the network fee shown in the dialog. Any exception from
                // the review or from building the dialog is shown as an error, and nothing is
                // sent.
                PsbtReview review = LifiBitcoinPsbtPolicy.review(
                        quote, bitcoinDescriptor, sourceAddress);
                WalletAlertDialog dialog = new WalletAlertDialog(this);
                dialog.setTitle(R.string.lifi_btc_confirm_title);
                dialog.setSubText(appendFeeNote(quote, getString(R.string.lifi_btc_confirm_message,
                        formatTokenAmount(8, quote.fromAmountRaw),
                        quote.transactionRequest.to,
                        destination,
                        formatTokenAmount(quote.to.decimals, quote.toAmountMinRaw),
                        quote.to.symbol,
                        quote.tool,
                        BitcoinUtils.formatBtc(review.fee),
                        quote.executionDurationMinutes().stripTrailingZeros().toPlainString())));
                dialog.setButton1(R.string.lifi_unlock_and_send, new LifiQuoteClickListener(this, dialog, quote, 1));
                dialog.setButton2(R.string.action_cancel, new CloseDialogClickListener(dialog, 19));
                dialog.show();
            } catch (Exception e) { showError(e.getMessage()); }
            return;
        }
        if (quote.from.isSolana())
        {
            WalletAlertDialog dialog = new WalletAlertDialog(this);
            dialog.setTitle(R.string.lifi_sol_confirm_title);
            dialog.setSubText(appendFeeNote(quote, getString(R.string.lifi_sol_confirm_message,
                    formatTokenAmount(quote.from.decimals, quote.fromAmountRaw),
                    destination,
                    formatTokenAmount(quote.to.decimals, quote.toAmountMinRaw),
                    quote.to.symbol,
                    quote.tool,
                    quote.executionDurationMinutes().stripTrailingZeros().toPlainString())));
            dialog.setButton1(R.string.lifi_unlock_and_send, new LifiQuoteClickListener(this, dialog, quote, 0));
            dialog.setButton2(R.string.action_cancel, new CloseDialogClickListener(dialog, 18));
            dialog.show();
            return;
        }
        // Other sources: check the token approval before confirming
        progressBar.setVisibility(View.VISIBLE);
        Deferred evmCheck = viewModel.checkApproval(quote, wallet)
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1,
                new MultiCallback(13, this, quote, destination),
                new ActivityCallback(this, 8));
        evmCheck.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Only orders in CREATED or APPROVAL_SUBMITTED are marked cancelled and saved. The field is
     * cleared in every case, so an order in a later state stays in the store unchanged.
     */
    public final void cancelPendingOrder()
    {
        if (pendingOrder != null && (pendingOrder.status == LifiOrderStatus.CREATED || pendingOrder.status == LifiOrderStatus.APPROVAL_SUBMITTED))
        {
            pendingOrder.cancel();
            orderStore.save(pendingOrder);
        }
        pendingOrder = null;
    }

    /**
     * Truncates rather than rounds. For example, 1.23456789 with 6 decimals gives "1.234567", and
     * a null amount gives "0".
     */
    public final String formatMaxAmount(BigDecimal amount) {
        if (amount == null) return "0";
        BigDecimal scaled = amount.setScale(sourceAsset.decimals, RoundingMode.DOWN);
        return scaled.stripTrailingZeros().toPlainString();
    }

    /**
     * Missing extras become an empty string and present ones are trimmed, so callers can use
     * TextUtils.isEmpty without null checks.
     */
    public final String readIntentExtra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value.trim();
    }

    /**
     * Suppresses the destination watcher only around setText, then clears any field error and
     * refreshes the recipient summary.
     */
    public final void setDestinationAddress(String value) {
        suppressDestinationWatch = true;
        destinationInput.setText(value == null ? "" : value.trim());
        destinationInput.setSelection(destinationInput.getText().length());
        suppressDestinationWatch = false;
        destinationLayout.setError(null);
        updateRecipientSummary();
    }

    /**
     * Tron assets are left out of both lists. The destination list also leaves out every asset on
     * the source's blockchain, which matches the same-chain rejection in requestQuote; the source
     * list leaves out only the current source asset.
     */
    public final void openAssetPicker(boolean targetAssets) {
        ArrayList<RangoAsset> assets = new ArrayList<>();
        for (RangoAsset asset : RangoAssetCatalog.all()) {
            if (asset.isTron()) continue;
            if (targetAssets ? asset.blockchain.equalsIgnoreCase(sourceAsset.blockchain) : asset.equals(sourceAsset)) continue;
            assets.add(asset);
        }
        AssetSelectListener listener = new AssetSelectListener(this, targetAssets);
        if (targetAssets) {
            // Only the destination picker loads balances. It takes a new picker id so the balance
            // callbacks receive the id of this picker.
            int requestId = ++pickerRequestId;
            AssetPickerDialog picker = new AssetPickerDialog(
                    this,
                    assets,
                    true,
                    true,
                    true,
                    listener);
            picker.create();
            Dialog dialog = picker.dialog;
            dialog.show();
            // The window is looked up after show(), and the soft-input mode is set only when a
            // window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            assetPickerDialog = picker;
            Deferred balances = SwapAssetPickerBalanceService.load(
                    this, tokenRepository, wallet, assets,
                    sourceAsset.isBitcoin() ? sourceAddress : "")
                    .subscribeOn(LazyHolder.LAZY_TWO).observeOn(AndroidSchedulers.mainThread());
            CallbackObserver observer = new CallbackObserver(1,
                    new BalanceUpdateConsumer(this, requestId, 2),
                    new BalanceUpdateConsumer(this, requestId, 3));
            balances.subscribe(observer);
            disposables.add(observer);
        } else {
            AssetPickerDialog picker = new AssetPickerDialog(this, assets, false, false, false, listener);
            picker.create();
            Dialog dialog = picker.dialog;
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    /**
     * A null quote or an empty fee display returns base unchanged; otherwise the fee line is
     * appended after a newline.
     */
    public final String appendFeeNote(LifiQuote quote, String base) {
        String fee = quote == null ? "" : quote.integratorFeeDisplay();
        if (fee.isEmpty()) return base;
        return base + "\n" + getString(R.string.lifi_integrator_fee, fee);
    }

    /**
     * Values of 12 characters or fewer are returned as they are, and null becomes an empty string.
     * For example, the 20-character "abcdefghijklmnopqrst" becomes "abcdef...qrst".
     */
    public static String shortenAddress(String value)
    {
        if (value == null || value.length() <= 12)
            return value == null ? "" : value;
        return value.substring(0, 6) + "..." + value.substring(value.length() - 4);
    }

    /**
     * Joins the messages from the outermost exception inward with " <- " and skips empty ones. For
     * example, a wrapper "A" around a cause "B" gives "A <- B", and a null error gives "".
     */
    public static String errorChainMessage(Throwable error) {
        StringBuilder builder = new StringBuilder();
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (!TextUtils.isEmpty(cause.getMessage())) {
                if (builder.length() > 0) builder.append(" <- ");
                builder.append(cause.getMessage());
            }
        }
        return builder.toString();
    }

    /**
     * Matches option addresses against id ignoring case, with a null id compared as "". It returns
     * null for a null list or when nothing matches.
     */
    public static ChainOption findOptionById(String id, List options) {
        if (options != null) {
            for (ChainOption option : (List<ChainOption>) options) {
                if (option.address.equalsIgnoreCase(id == null ? "" : id)) return option;
            }
        }
        return null;
    }

    /**
     * Shifts raw units by decimals and truncates to at most 8 places. For example, "150000000"
     * with 8 decimals gives "1.5". A null raw makes the constructor throw and gives "0", and
     * non-numeric text is returned unchanged.
     */
    public static String formatTokenAmount(int decimals, String raw) {
        try {
            return new BigDecimal(raw).movePointLeft(decimals)
                    .setScale(Math.min(decimals, 8), RoundingMode.DOWN)
                    .stripTrailingZeros()
                    .toPlainString();
        } catch (RuntimeException exception) {
            return raw == null ? "0" : raw;
        }
    }

    /**
     * Cancels the running quote job, clears every registered observer, cancels the balance task
     * and dismisses both dialogs, all before the activity is torn down.
     */
    @Override
    public final void onDestroy() {
        if (activeQuoteJob != null) {
            activeQuoteJob.cancel();
            activeQuoteJob = null;
        }
        bitcoinFundingRetried = false;
        disposables.clear();
        if (balanceTask != null) {
            balanceTask.cancel();
            balanceTask = null;
        }
        if (evmDialog != null) evmDialog.dismiss();
        if (evmConfirmDialog != null) evmConfirmDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public final void dismissed(String txData, long callbackId, boolean actionCompleted) {
        // Returns early when the action completed or transaction data came back. Otherwise an
        // order with no source transaction hash in CREATED or APPROVAL_SUBMITTED is cancelled and
        // saved.
        if (actionCompleted || !TextUtils.isEmpty(txData)) return;
        awaitingOrderDismiss = false;
        if (pendingOrder != null && TextUtils.isEmpty(pendingOrder.sourceTxHash) && (pendingOrder.status == LifiOrderStatus.CREATED || pendingOrder.status == LifiOrderStatus.APPROVAL_SUBMITTED)) {
            pendingOrder.cancel();
            orderStore.save(pendingOrder);
        }
    }

    @Override public final void notifyConfirm(String mode) { }
    /**
     * Host callbacks forward to the view model's services. sendTransaction and
     * completeSendTransaction need currentQuote to be set, because they read its source chain id.
     */
    @Override public final void getAuthorisation(SignAuthenticationCallback callback) { viewModel.lifiApi.getAuthenticationForSignature(wallet, this, callback); }
    @Override public final void sendTransaction(final Web3Transaction tx) { viewModel.exchangeService.requestSignature(tx, wallet, currentQuote.from.chainId, viewModel); }
    @Override public final void completeSendTransaction(Web3Transaction tx, SignatureFromKey cb) { viewModel.exchangeService.sendTransaction(wallet, currentQuote.from.chainId, tx, cb); }
    /**
     * A missing wallet reports NOT_DEFINED instead of dereferencing null.
     */
    @Override public final WalletType getWalletType() { return wallet == null ? WalletType.NOT_DEFINED : wallet.type; }
    @Override public final ActivityResultLauncher gasSelectLauncher() { return gasSelectResultLauncher; }
    @Override public final GasEstimator getGasService() { return viewModel.chainRepository; }
}
