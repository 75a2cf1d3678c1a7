/*
 * Drives a screen that sends either native TRX or a TRC20 token from the wallet's Tron address.
 * onCreate reads the mode and token details from the launching intent, wires three buttons and
 * calls loadBalance, which resolves the sender address and, for TRX, fetches the balance in the
 * background. sendTransaction checks the recipient and turns the typed amount into integer base
 * units. It then either signs a TRX transfer directly or combines an account fetch with a
 * pre-flight task before a TRC20 send. Every background chain is registered in a shared bag that
 * onDestroy disposes before zeroing the key bytes.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.AddressIcon;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountKeyLookup;
import unnamed.ActivityHostBase;
import unnamed.ActivityInjector;
import unnamed.BalanceCallback;
import unnamed.Base10Codec;
import unnamed.BitcoinFetchResult;
import unnamed.CallableSingle;
import unnamed.CallbackObserver;
import unnamed.Deferred;
import unnamed.DismissDialogClickListener;
import unnamed.DisposableBag;
import unnamed.EditTextUtils;
import unnamed.LazyHolder;
import unnamed.MappedSingle;
import unnamed.MultiActionCallback;
import unnamed.ResultMapper;
import unnamed.WorkTask;
import unnamed.TronEnergyEstimateConsumer;
import unnamed.TokenTransferTask;
import unnamed.TokenUtils;
import unnamed.TronSendCallback;
import unnamed.TronSendClickListener;
import unnamed.SignTransactionTask;
import unnamed.UiSchedulers;
import unnamed.WalletAlertDialog;

import wallet.core.jni.AnyAddress;
import wallet.core.jni.CoinType;

/**
 * Send TRX or a TRC20 token on Tron.
 *
 * Two modes, chosen at launch by whether {@code tron_token_contract} is present:
 *  - TRX: signs and broadcasts a native TRX transfer.
 *  - TRC20: runs a pre-flight check, then signs and broadcasts a TRC20 transfer.
 */
@AndroidEntryPoint
public class TronSendActivity extends ActivityHostBase
{
    public static final Pattern TRON_ADDRESS_PATTERN = Pattern.compile("T[1-9A-HJ-NP-Za-km-z]{33}");

    public Wallet wallet;
    public String ownerAddress;
    public String tokenSymbol = "TRX";
    public String tokenBalance = "0";
    /**
     * Six is the default for a TRC20 token when the intent carries no decimals extra; a TRX send
     * ignores this field and uses the chain decimals from tokenHolder instead.
     */
    public int tokenDecimals = 6;
    public String tokenContract;            // null/empty => TRX transfer
    public String tokenLogo;
    /**
     * Set once in onCreate from whether the contract extra is non-empty; every later branch tests
     * this flag rather than re-checking tokenContract.
     */
    public boolean isTokenTransfer;

    public EditText recipientInput;
    public EditText amountInput;
    public TextView balanceView;
    public AddressIcon addressIcon;
    public ProgressBar progressBar;

    /**
     * Collects each background subscription started here so onDestroy can dispose them all in one
     * call.
     */
    public final DisposableBag disposables = new DisposableBag(0);
    /**
     * Holds the key bytes read by both send paths; onDestroy fills both of its arrays with zeros.
     */
    public Base10Codec sensitiveKeys;
    public ActivityInjector keyService;
    public boolean authenticating;
    /**
     * Supplies the chain decimals for a TRX send; sendTransaction stops with an error while it is
     * still null.
     */
    public BitcoinFetchResult tokenHolder;

    public TronSendActivity()
    {
        super(14);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tron_send);
        setupToolbar();

        tokenContract = getIntent().getStringExtra("tron_token_contract");
        // TextUtils.isEmpty treats null and an empty string alike, so a missing extra and an empty
        // one both select TRX mode.
        isTokenTransfer = (!TextUtils.isEmpty(tokenContract));
        if (isTokenTransfer)
        {
            tokenSymbol = getIntent().getStringExtra("tron_token_symbol");
            // A missing symbol falls back to a generic label so the title and error messages still
            // read properly.
            if (TextUtils.isEmpty(tokenSymbol)) tokenSymbol = "TRC20";
            String name = getIntent().getStringExtra("tron_token_name");
            tokenLogo = getIntent().getStringExtra("tron_token_logo");
            tokenBalance = getIntent().getStringExtra("tron_token_balance");
            // A missing balance becomes "0", which keeps the later BigDecimal comparison parseable
            // and makes any positive amount fail the balance check.
            if (TextUtils.isEmpty(tokenBalance)) tokenBalance = "0";
            tokenDecimals = getIntent().getIntExtra("tron_token_decimals", 6);
        }

        setToolbarTitle(isTokenTransfer ? getString(R.string.action_send_tkn, tokenSymbol) : getString(R.string.tron_send_title));

        wallet = getIntent().getParcelableExtra("wallet");
        // Without a wallet there is no address to send from, so the screen closes before any view
        // is bound.
        if (wallet == null) { finish(); return; }

        recipientInput = findViewById(R.id.tron_send_recipient);
        amountInput = findViewById(R.id.tron_send_amount);
        balanceView = findViewById(R.id.tron_send_balance);
        addressIcon = findViewById(R.id.tron_send_icon);
        progressBar = findViewById(R.id.tron_send_progress);

        // All three buttons share one listener class, told apart by the integer passed along with
        // this activity.
        findViewById(R.id.tron_send_max).setOnClickListener(new TronSendClickListener(this, 0));
        findViewById(R.id.tron_send_continue).setOnClickListener(new TronSendClickListener(this, 1));
        findViewById(R.id.tron_send_scan).setOnClickListener(new TronSendClickListener(this, 2));

        // Show the token's icon, or the Tron network icon for a TRX transfer.
        if (addressIcon != null)
        {
            if (isTokenTransfer) addressIcon.bindTokenData(0L, tokenLogo, tokenContract, tokenSymbol);
            else addressIcon.bindNetworkIcon(R.drawable.ic_icons_network_tron);
        }

        loadBalance();
    }

    /** Scan a Tron-QR (tron:T... ) or plain T-address into the recipient field. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 that carries data is handled; all other
        // results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null)
        {
            String raw = data.getStringExtra("QR_SCAN_CODE");
            String addr = "";
            if (raw != null)
            {
                String s = raw.trim();
                // Strip a tron: QR scheme if present, or anything after '?' (e.g. ?token=/amount=).
                if (s.toLowerCase().startsWith("tron:")) s = s.substring(5);
                int q = s.indexOf('?');
                if (q >= 0) s = s.substring(0, q);
                // A Tron address is base58check, not 0x-hex, so parse the T-address directly.
                Matcher m = TRON_ADDRESS_PATTERN.matcher(s);
                // Worked example: "tron:T...?amount=5" loses the scheme, then everything from '?',
                // leaving the bare address for the pattern to find.
                if (m.find()) addr = m.group();
                else if (AnyAddress.isValid(s, CoinType.TRON)) addr = s;
            }
            // An unreadable or absent scan leaves addr empty and shows the invalid-address dialog
            // without touching the field.
            if (TextUtils.isEmpty(addr))
            {
                showError(getString(R.string.error_invalid_address));
                return;
            }
            recipientInput.setText(addr);
            // Puts the cursor after the inserted address.
            recipientInput.setSelection(addr.length());
        }
    }

    public final void loadBalance()
    {
        // A null result means no addresses could be resolved for this wallet; ownerAddress then
        // stays unset and nothing further loads.
        String[] addrs = AccountKeyLookup.resolveAddresses(this, wallet.address);
        if (addrs == null)
        {
            showError(getString(R.string.multichain_address_unavailable));
            return;
        }
        // The first resolved address is the sender for balance lookups and for both send paths.
        ownerAddress = addrs[0];

        if (isTokenTransfer)
        {
            // Balance already supplied via extras; nothing to fetch up-front.
            progressBar.setVisibility(View.GONE);
            balanceView.setText(tokenBalance + " " + tokenSymbol);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // The fetch runs on the LAZY_TWO scheduler and delivers on the main thread, so the
        // callbacks may update views directly.
        Deferred sourceSingle = TokenUtils.createSourceSmall(ownerAddress)
                .runOn(LazyHolder.LAZY_TWO)
                .deliverOn(UiSchedulers.mainThread());
        BalanceCallback onSuccess = new BalanceCallback(this, 1);
        BalanceCallback onError = new BalanceCallback(this, 2);
        // Selector 1 handles success and 2 handles failure; the observer goes into the bag so it
        // is disposed with the screen.
        CallbackObserver callback = new CallbackObserver(1, onSuccess, onError);
        sourceSingle.subscribeWith(callback);
        disposables.add(callback);
    }

    /** Only runs for a TRC20 transfer once the owner address is known. */
    public final void loadTokenBalance()
    {
        // Returns early for TRX, or when loadBalance has not yet set ownerAddress.
        if (!isTokenTransfer || TextUtils.isEmpty(ownerAddress)) return;
        Deferred sourceSingle = TokenUtils.createSourceLarge(ownerAddress)
                .runOn(LazyHolder.LAZY_TWO)
                .deliverOn(UiSchedulers.mainThread());
        BalanceCallback onSuccess = new BalanceCallback(this, 0);
        // Unlike loadBalance, failures here go to a MultiActionCallback rather than a
        // BalanceCallback.
        MultiActionCallback onError = new MultiActionCallback(20);
        CallbackObserver callback = new CallbackObserver(1, onSuccess, onError);
        sourceSingle.subscribeWith(callback);
        disposables.add(callback);
    }

    /** Signs and broadcasts a TRC20 transfer in the background. */
    public final void sendTokenTransfer(long amount, String recipient)
    {
        // Shows a non-cancelable progress dialog first, then hands it to both outcome callbacks
        // together with this activity.
        WalletAlertDialog handling = new WalletAlertDialog(this);
        handling.setTitle(R.string.title_dialog_handling);
        handling.showProgress();
        handling.setCancelable(false);
        handling.show();
        // The key array is passed to the task by reference; onDestroy later fills keyBytes with
        // zeros in place.
        byte[] key = (byte[]) sensitiveKeys.keyBytes;
        TokenTransferTask transferTask = new TokenTransferTask(ownerAddress, recipient, tokenContract, amount, key);
        // The task's result passes through ResultMapper before delivery, unlike the TRX path,
        // which subscribes to its task directly.
        Deferred transferSingle = new MappedSingle(new CallableSingle(transferTask, 3), new ResultMapper(18), 0)
                .runOn(LazyHolder.LAZY_TWO)
                .deliverOn(UiSchedulers.mainThread());
        TronSendCallback onSuccess = new TronSendCallback(this, handling, 0);
        TronSendCallback onError = new TronSendCallback(this, handling, 1);
        CallbackObserver callback = new CallbackObserver(1, onSuccess, onError);
        transferSingle.subscribeWith(callback);
        disposables.add(callback);
    }

    public final void sendTransaction()
    {
        // TRX decimals come from the loaded balance; wait until it is available.
        if (!isTokenTransfer && tokenHolder == null)
        {
            showError(getString(R.string.title_dialog_handling));
            return;
        }

        final String recipient = EditTextUtils.textOf(recipientInput);
        final String amountStr = EditTextUtils.textOf(amountInput);
        // Both fields must be non-empty before any parsing; the recipient is then checked by
        // wallet-core's AnyAddress validator for the TRON coin type.
        if (TextUtils.isEmpty(recipient) || TextUtils.isEmpty(amountStr))
        {
            showError(getString(R.string.error_invalid_amount));
            return;
        }
        if (!AnyAddress.isValid(recipient, CoinType.TRON))
        {
            showError(getString(R.string.error_invalid_address));
            return;
        }

        // Picks the scale for the conversion: tokenDecimals from the intent for TRC20, the chain
        // decimals for TRX.
        final int decimals = isTokenTransfer ? tokenDecimals : tokenHolder.chain.decimals;
        long parsed;
        try
        {
            // Converts the typed amount to integer base units, dropping extra digits. With 6
            // decimals, "1.5" becomes 1500000, while "0.0000001" becomes 0.1, truncates to 0 and
            // is then rejected.
            parsed = new BigDecimal(amountStr)
                    .movePointRight(decimals)
                    .setScale(0, java.math.RoundingMode.DOWN)
                    .longValueExact();
        }
        catch (RuntimeException e)
        {
            showError(getString(R.string.error_invalid_amount));
            return;
        }
        // Zero after truncation and negative input both end here.
        if (parsed <= 0)
        {
            showError(getString(R.string.error_invalid_amount));
            return;
        }
        final long sunAmount = parsed;

        // Reject an amount above the known token balance (or an unreadable balance) before signing.
        if (isTokenTransfer)
        {
            boolean withinBalance = false;
            try
            {
                BigDecimal entered = new BigDecimal(amountStr);
                BigDecimal available = new BigDecimal(tokenBalance);
                // Compares in whole token units, not base units: with a balance of "10", entering
                // "10.5" compares greater and is refused, while "10" passes.
                withinBalance = entered.compareTo(available) <= 0;
            }
            catch (RuntimeException ignored)
            {
                // Unreadable balance is treated as insufficient.
            }
            if (!withinBalance)
            {
                showError(getString(R.string.error_insufficient_balance, tokenSymbol));
                return;
            }
        }

        if (isTokenTransfer)
        {
            // TRC20: fetch the owner's account together with a pre-flight check; the callback continues the send.
            WalletAlertDialog handling = new WalletAlertDialog(this);
            handling.setTitle(R.string.title_dialog_handling);
            handling.showProgress();
            handling.setCancelable(false);
            handling.show();
            Deferred accountSingle = TokenUtils.createSourceSmall(ownerAddress);
            WorkTask preflightTask = new WorkTask(sunAmount, recipient, ownerAddress, tokenContract);
            // Combines the account fetch with the pre-flight task through the given combiner; the
            // whole chain runs on LAZY_TWO and delivers on the main thread.
            Deferred chain = Deferred.zip(accountSingle, new CallableSingle(preflightTask, 3), new MultiActionCallback(19))
                    .runOn(LazyHolder.LAZY_TWO)
                    .deliverOn(UiSchedulers.mainThread());
            // Both consumers receive the dialog, the recipient and the base-unit amount, with
            // selector 0 for success and 1 for failure.
            TronEnergyEstimateConsumer onSuccess = new TronEnergyEstimateConsumer(this, handling, recipient, sunAmount, 0);
            TronEnergyEstimateConsumer onError = new TronEnergyEstimateConsumer(this, handling, recipient, sunAmount, 1);
            disposables.add(chain.subscribe(onSuccess, onError));
        }
        else
        {
            // Native TRX: sign and broadcast in the background.
            WalletAlertDialog handling = new WalletAlertDialog(this);
            handling.setTitle(R.string.title_dialog_handling);
            handling.showProgress();
            handling.setCancelable(false);
            handling.show();

            // Same key-array handling as the TRC20 path; the amount passed is already in base
            // units.
            byte[] key = (byte[]) sensitiveKeys.keyBytes;
            SignTransactionTask transferTask = new SignTransactionTask(ownerAddress, recipient, sunAmount, key);
            Deferred txChain = new CallableSingle(transferTask, 3)
                    .runOn(LazyHolder.LAZY_TWO)
                    .deliverOn(UiSchedulers.mainThread());
            // Selectors 2 and 3 tell these TRX outcomes apart from the 0 and 1 used by
            // sendTokenTransfer.
            disposables.add(txChain.subscribe(
                    new TronSendCallback(this, handling, 2),
                    new TronSendCallback(this, handling, 3)
            ));
        }
    }

    /** Map well-known Tron node errors to friendlier copy. */
    public final String friendlyError(String err)
    {
        // Null or empty input falls back to the generic error title.
        if (TextUtils.isEmpty(err)) return getString(R.string.title_dialog_error);
        String l = err.toLowerCase();
        // Checks run in order and the first match wins, so "insufficient energy" gets the balance
        // message because it contains "insufficient".
        if (l.contains("balance") || l.contains("insufficient"))
            return getString(R.string.error_insufficient_balance, tokenSymbol);
        if (l.contains("contract_validate") || l.contains("contract validate") || l.contains("contract_validate_error"))
            return getString(R.string.tron_contract_validate_error);
        // The bare "energy" test already covers the two longer spellings; for example,
        // "OUT_OF_ENERGY" lowercases and lands here.
        if (l.contains("out_of_energy") || l.contains("out of energy") || l.contains("energy"))
            return getString(R.string.tron_energy_insufficient);
        if (l.contains("bandwidth") || l.contains("bandwith"))
            return getString(R.string.tron_bandwidth_insufficient);
        // Anything unmatched is returned unchanged.
        return err;
    }

    public final void showError(final String reason)
    {
        // Hides the spinner first so an error never leaves the loading indicator running; an empty
        // reason is replaced by the generic error title.
        progressBar.setVisibility(View.GONE);
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.title_dialog_error);
        dialog.setSubText(TextUtils.isEmpty(reason) ? getString(R.string.title_dialog_error) : reason);
        dialog.setButton1(R.string.dialog_ok, new DismissDialogClickListener(dialog, 20));
        dialog.show();
    }

    @Override
    public final void onDestroy()
    {
        // Disposing first stops pending chains from delivering results; both key arrays are then
        // filled with zeros in place.
        disposables.dispose();
        if (sensitiveKeys != null)
        {
            Arrays.fill((byte[]) sensitiveKeys.keyBytes, (byte) 0);
            Arrays.fill((byte[]) sensitiveKeys.extraBytes, (byte) 0);
        }
        super.onDestroy();
    }
}
