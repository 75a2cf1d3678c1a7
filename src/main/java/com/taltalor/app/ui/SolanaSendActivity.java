/*
 * Sends native SOL or an SPL token from the wallet passed in the intent, where a non-empty
 * "solana_token_mint" extra switches to token mode and symbol, logo, balance and decimals also
 * come from extras. onCreate reads extras and binds views, then loadBalance resolves the sender
 * address and fetches a balance into nativeBalance off the main thread. sendTransaction validates
 * the input and converts the amount to base units. On first use it asks the injected service to
 * unlock the mnemonic and derive the Solana key, then calls itself again to sign and submit on a
 * background scheduler. The sending flag blocks re-entry, and onDestroy disposes subscriptions and
 * zeroes key bytes.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.AddressIcon;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import javax.inject.Inject;

import unnamed.AccountKeyLookup;
import unnamed.ActivityInjector;
import unnamed.ActivityHostBase;
import unnamed.Base10Codec;
import unnamed.BitcoinFetchResult;
import unnamed.CallbackObserver;
import unnamed.ChainApi;
import unnamed.ChainedSingle;
import unnamed.Deferred;
import unnamed.DispatchFunction;
import unnamed.DisposableBag;
import unnamed.EditTextUtils;
import unnamed.IndexValidator;
import unnamed.LazyHolder;
import unnamed.SignTransactionTask;
import unnamed.SolanaSplTransferTask;
import unnamed.SolanaSubmitTask;
import unnamed.SplSubmitTask;
import unnamed.TokenBalanceParser;
import unnamed.TransactionLink;
import unnamed.WalletAlertDialog;
import unnamed.MainThreadHolder;

import wallet.core.jni.AnyAddress;
import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

@AndroidEntryPoint
public class SolanaSendActivity extends ActivityHostBase
{
    /**
     * Minimum SOL balance an SPL token send requires. It is checked only for token sends, against
     * the SOL balance held in nativeBalance.
     */
    public static final BigDecimal minFeeReserve = new BigDecimal("0.005");
    private ChainApi chainApi;
    private EditText recipientInput;
    private EditText amountInput;
    private TextView balanceText;
    private AddressIcon addressIcon;
    private ProgressBar progressBar;

    /**
     * Taken from the "wallet" extra; when it is missing the activity finishes in onCreate before
     * any view or fetch is set up.
     */
    private Wallet wallet;
    /**
     * Stays null until the first successful unlock and then holds the private key and seed bytes,
     * which onDestroy overwrites with zeros.
     */
    private Base10Codec secretKeys;
    /**
     * Set by showBalance or showTokenBalance from the fetch result; it stays null until that fetch
     * succeeds.
     */
    private BitcoinFetchResult nativeBalance;
    private boolean isToken;
    private String tokenMint;
    private String tokenSymbol = "SOL";
    private String tokenLogo;
    /**
     * Used as the Max button text and, in token mode, as the upper bound for the amount; in native
     * mode showBalance replaces it with the fetched balance.
     */
    private String tokenBalance = "0";
    /**
     * Used only for token sends. Native SOL sends take their decimals from the fetched nativeBalance
     * instead.
     */
    private int tokenDecimals = 9;
    /**
     * Second element of the AccountKeyLookup result, used both for the balance fetch and as the
     * signing and submitting address.
     */
    private String senderAddress;
    /**
     * True from the start of an unlock or submit until its callback runs, so repeated taps on
     * Continue return early.
     */
    private boolean sending;
    /**
     * Every subscription is added here so onDestroy can dispose them together.
     */
    private final DisposableBag disposables = new DisposableBag(0);
    /**
     * Injected like the other signing screens' key service; it unlocks the seed before the first
     * send, and AccountKeyLookup gives the sender address.
     */
    @Inject
    public ActivityInjector service;

    public SolanaSendActivity()
    {
        super(9);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_solana_send);
        setupToolbar();

        tokenMint = getIntent().getStringExtra("solana_token_mint");
        // Token mode depends only on the mint extra; the other token extras fall back to defaults
        // when absent.
        isToken = !TextUtils.isEmpty(tokenMint);
        if (isToken)
        {
            tokenSymbol = getIntent().getStringExtra("solana_token_symbol");
            if (TextUtils.isEmpty(tokenSymbol))
            {
                tokenSymbol = "SPL";
            }
            String tokenName = getIntent().getStringExtra("solana_token_name");
            if (TextUtils.isEmpty(tokenName))
            {
            }
            tokenLogo = getIntent().getStringExtra("solana_token_logo");
            tokenBalance = getIntent().getStringExtra("solana_token_balance");
            if (TextUtils.isEmpty(tokenBalance))
            {
                tokenBalance = "0";
            }
            // Defaults to 9 when the extra is missing.
            tokenDecimals = getIntent().getIntExtra("solana_token_decimals", 9);
        }

        String sendTitle = isToken ? getString(R.string.action_send_tkn, tokenSymbol) : getString(R.string.solana_send_title);
        setToolbarTitle(sendTitle);

        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null)
        {
            finish();
            return;
        }

        recipientInput = findViewById(R.id.solana_send_recipient);
        amountInput = findViewById(R.id.solana_send_amount);
        balanceText = findViewById(R.id.solana_send_balance);
        addressIcon = findViewById(R.id.solana_send_icon);
        progressBar = findViewById(R.id.solana_send_progress);

        // Max copies the balance string verbatim into the amount field.
        findViewById(R.id.solana_send_max).setOnClickListener(v -> amountInput.setText(tokenBalance));
        findViewById(R.id.solana_send_continue).setOnClickListener(v -> sendTransaction());
        findViewById(R.id.solana_send_scan).setOnClickListener(v -> handleQrCodeSelection(getString(R.string.title_send), getString(R.string.subtitle_send)));

        if (addressIcon != null)
        {
            if (isToken)
            {
                addressIcon.bindTokenIcon(0, tokenLogo, tokenMint, tokenSymbol);
            }
            else
            {
                addressIcon.setIconResource(R.drawable.ic_icons_network_solana);
            }
        }

        loadBalance();
    }

    private void loadBalance()
    {
        // A null result leaves senderAddress unset and shows an error instead of starting a fetch.
        String[] keys = AccountKeyLookup.lookup(this, wallet.address);
        if (keys == null)
        {
            showError(getString(R.string.multichain_address_unavailable));
            return;
        }
        senderAddress = keys[1];
        if (isToken)
        {
            progressBar.setVisibility(android.view.View.VISIBLE);
            // Token mode shows the intent's token balance at once, because the fetch below only
            // records nativeBalance and never touches this text.
            balanceText.setText(tokenBalance + " " + tokenSymbol);
            CallbackObserver observer = new CallbackObserver(1,
                    result -> showTokenBalance((BitcoinFetchResult) result),
                    error -> showError((Throwable) error));
            // Both branches use the same fetch and differ only in the result handler; the work
            // runs on LazyHolder.LAZY_TWO and results arrive on the main thread.
            TokenBalanceParser.buildSizeEightHolder(senderAddress)
                    .subscribeOn(LazyHolder.LAZY_TWO)
                    .observeOn(MainThreadHolder.MAIN)
                    .subscribe(observer);
            disposables.add(observer);
            return;
        }
        progressBar.setVisibility(android.view.View.VISIBLE);

        CallbackObserver observer = new CallbackObserver(1,
                result -> showBalance((BitcoinFetchResult) result),
                error -> showError((Throwable) error));
        TokenBalanceParser.buildSizeEightHolder(senderAddress)
                .subscribeOn(LazyHolder.LAZY_TWO)
                .observeOn(MainThreadHolder.MAIN)
                .subscribe(observer);
        disposables.add(observer);
    }

    // Maps raw Solana RPC errors to user-facing messages
    private String describeError(String error)
    {
        // Checks run in order and the first match wins, so "HTTP 429 insufficient funds" gives the
        // rate-limit message, not the balance one.
        if (TextUtils.isEmpty(error))
        {
            return getString(R.string.title_dialog_error);
        }
        String lower = error.toLowerCase();
        if (lower.contains("429"))
        {
            return "Solana RPC is rate limited. Please try again shortly.";
        }
        if (lower.contains("403") || lower.contains("access denied"))
        {
            return "Solana RPC access denied (HTTP 403). Configure a dedicated Solana RPC endpoint and retry.";
        }
        if (lower.contains("blockhash"))
        {
            return "Solana blockhash expired. Please try again.";
        }
        // Covers node messages such as "insufficient lamports" as well as generic
        // insufficient-funds text.
        if (lower.contains("lamport") || lower.contains("insufficient"))
        {
            return "Insufficient SOL for this transaction and reserve.";
        }
        if (lower.contains("illegalowner") || lower.contains("provided owner is not allowed"))
        {
            return "Solana token account owner or token program is invalid. The ATA was not created.";
        }
        // Simulation failures and any unmatched text are shown raw.
        if (lower.contains("simulation failed"))
        {
            return error;
        }
        return error;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and data is handled; other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null)
        {
            String resolved = data.getStringExtra("QR_SCAN_CODE");
            String address = "";
            if (resolved != null)
            {
                resolved = resolved.trim();
                // Strips a case-insensitive "solana:" scheme and any query, e.g.
                // "solana:ADDR?amount=1" becomes "ADDR" before validation.
                if (resolved.toLowerCase().startsWith("solana:"))
                {
                    resolved = resolved.substring("solana:".length());
                }
                int queryIndex = resolved.indexOf('?');
                if (queryIndex >= 0)
                {
                    resolved = resolved.substring(0, queryIndex);
                }
                // Anything that is not a valid Solana address leaves address empty, which leads to
                // the invalid-address error.
                if (AnyAddress.isValid(resolved, CoinType.SOLANA))
                {
                    address = resolved;
                }
            }
            if (TextUtils.isEmpty(address))
            {
                showError(getString(R.string.error_invalid_address));
                return;
            }
            recipientInput.setText(address);
            // Puts the cursor after the inserted address.
            recipientInput.setSelection(address.length());
        }
    }

    /**
     * In token mode the fetched result only feeds the fee-reserve check; the displayed token
     * balance stays as given by the intent.
     */
    private void showTokenBalance(BitcoinFetchResult result)
    {
        progressBar.setVisibility(android.view.View.GONE);
        nativeBalance = result;
    }

    private void showBalance(BitcoinFetchResult result)
    {
        progressBar.setVisibility(android.view.View.GONE);
        nativeBalance = result;
        tokenBalance = result.balance;
        balanceText.setText(result.balance + " " + tokenSymbol);
    }

    private void sendTransaction()
    {
        // Ignores taps while an unlock or submit is in flight.
        if (sending)
        {
            return;
        }
        // Native sends need the fetched nativeBalance for their decimals. Token sends can proceed
        // without it because their decimals come from the intent.
        if (!isToken && nativeBalance == null)
        {
            showError(getString(R.string.title_dialog_handling));
            return;
        }

        String recipient = EditTextUtils.getText(recipientInput);
        String amount = EditTextUtils.getText(amountInput);
        if (TextUtils.isEmpty(recipient) || TextUtils.isEmpty(amount))
        {
            showError(getString(R.string.error_invalid_amount));
            return;
        }

        if (!AnyAddress.isValid(recipient, CoinType.SOLANA))
        {
            showError(getString(R.string.error_invalid_address));
            return;
        }

        // Native decimals come from the fetched chain info, which is why nativeBalance must exist
        // for native sends.
        int decimals = isToken ? tokenDecimals : nativeBalance.chain.decimals;
        long amountUnits;
        try
        {
            // Converts to base units with truncation, e.g. "1.5" at 9 decimals gives 1500000000,
            // while "0.0000000001" truncates to 0 and is rejected below; text that does not parse
            // or a value beyond long range throws a RuntimeException.
            amountUnits = new BigDecimal(amount)
                    .movePointRight(decimals)
                    .setScale(0, RoundingMode.DOWN)
                    .longValueExact();
        }
        catch (RuntimeException e)
        {
            showError(getString(R.string.error_invalid_amount));
            return;
        }
        if (amountUnits <= 0)
        {
            showError(getString(R.string.error_invalid_amount));
            return;
        }
        if (isToken)
        {
            boolean withinBalance = false;
            try
            {
                // Compares decimal values, not base units, e.g. amount "10" against balance "9.5"
                // fails.
                withinBalance = new BigDecimal(amount).compareTo(new BigDecimal(tokenBalance)) <= 0;
            }
            catch (RuntimeException e)
            {
                // an unparsable balance counts as insufficient
            }
            if (!withinBalance)
            {
                showError(getString(R.string.error_insufficient_balance, tokenSymbol));
                return;
            }
        }
        // The reserve check is skipped when nativeBalance is still null, so a token send can
        // proceed before the SOL fetch completes.
        if (isToken && nativeBalance != null && new BigDecimal(nativeBalance.balance).compareTo(minFeeReserve) < 0)
        {
            showError(getString(R.string.solana_insufficient_fee_reserve));
            return;
        }

        if (secretKeys == null)
        {
            // The key service unlocks the seed first; the send goes on once the key is derived.
            sending = true;
            service.authenticate(wallet, this, new MultiChainMnemonicCallback()
            {
                @Override
                public void onMnemonic(String mnemonic)
                {
                    runOnUiThread(() -> {
                        sending = false;
                        try
                        {
                            IndexValidator.ensureLoaded();
                            // Derives the Solana key from the mnemonic with an empty passphrase
                            // and keeps it with the seed and sender address.
                            HDWallet hdWallet = new HDWallet(mnemonic, "");
                            secretKeys = new Base10Codec(hdWallet.getKeyForCoin(CoinType.SOLANA).data(), hdWallet.seed(), senderAddress);
                        }
                        catch (Exception e)
                        {
                            showError(e.getMessage());
                            return;
                        }
                        // Re-enters with secretKeys now set, so validation runs again on the
                        // current field values before signing.
                        sendTransaction();
                    });
                }

                @Override
                public void onError(String error)
                {
                    runOnUiThread(() -> {
                        // Clearing the flag lets the user retry after a failed or cancelled
                        // unlock.
                        sending = false;
                        showError(error);
                    });
                }
            }, true);
            return;
        }

        sending = true;
        // The non-cancelable progress dialog stays up until the success or error callback
        // dismisses it.
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.title_dialog_handling);
        dialog.showProgress();
        dialog.setCancelable(false);
        dialog.show();

        // These bytes are passed to the tasks and are the same array onDestroy later overwrites.
        byte[] privateKey = (byte[]) secretKeys.privateKey;
        if (isToken)
        {
            // The signing task is built first and its result is chained into the submit task, with
            // the whole chain subscribed on LazyHolder.LAZY_TWO and observed on the main thread.
            Deferred transfer = new Deferred(new SolanaSplTransferTask(senderAddress, tokenMint, recipient, privateKey, amountUnits, tokenDecimals), 3);
            ChainedSingle signed = new ChainedSingle(transfer, new DispatchFunction(20), 0);
            SplSubmitTask submit = new SplSubmitTask(0, privateKey, senderAddress, recipient, tokenMint, tokenDecimals, amountUnits);
            disposables.add(
                    new ChainedSingle(signed, submit, 2)
                            .subscribeOn(LazyHolder.LAZY_TWO)
                            .observeOn(MainThreadHolder.MAIN)
                            .subscribe(status -> {
                                // Both outcomes clear sending and dismiss the progress dialog
                                // before showing a result.
                                sending = false;
                                dialog.dismiss();
                                showTransactionStatus((TransactionLink) status);
                            }, throwable -> {
                                sending = false;
                                dialog.dismiss();
                                showError((Throwable) throwable);
                            }));
        }
        else
        {
            // Native sends follow the same chain with the SOL transfer tasks and no mint or
            // decimals.
            Deferred transfer = new Deferred(new SignTransactionTask(recipient, amountUnits, privateKey, senderAddress), 3);
            ChainedSingle signed = new ChainedSingle(transfer, new DispatchFunction(20), 0);
            SolanaSubmitTask submit = new SolanaSubmitTask(0, privateKey, senderAddress, recipient, amountUnits);
            disposables.add(
                    new ChainedSingle(signed, submit, 2)
                            .subscribeOn(LazyHolder.LAZY_TWO)
                            .observeOn(MainThreadHolder.MAIN)
                            .subscribe(status -> {
                                sending = false;
                                dialog.dismiss();
                                showTransactionStatus((TransactionLink) status);
                            }, throwable -> {
                                sending = false;
                                dialog.dismiss();
                                showError((Throwable) throwable);
                            }));
        }
    }

    private void showTransactionStatus(TransactionLink status)
    {
        // "processing" shows a submitted title with no icon, "confirmed" or "finalized" shows
        // success, and any other label shows the error title.
        boolean processing = "processing".equals(status.label);
        boolean success = "confirmed".equals(status.label) || "finalized".equals(status.label);
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(processing ? R.string.transaction_submitted : (success ? R.string.transaction_succeeded : R.string.title_dialog_error));
        dialog.setIconResource(processing ? 0 : (success ? R.drawable.ic_redeemed : R.drawable.ic_error));

        String message = "Solana status: ".concat(status.label);
        if (!TextUtils.isEmpty(status.note))
        {
            // The node's note goes through describeError so known RPC failures read as friendly
            // text.
            message = message + "\n" + describeError(status.note);
        }
        dialog.setSubText(message + "\n" + status.txHash);

        dialog.setButton1(R.string.open_in_browser, v -> {
            // The explorer intent may be null, in which case nothing opens, but the dialog still
            // closes.
            Intent intent = ViewActivity.solanaExplorerIntent(this, status);
            if (intent != null)
            {
                startActivity(intent);
            }
            dialog.dismiss();
        });
        dialog.setButton2(R.string.dialog_ok, v -> dialog.dismiss());
        dialog.show();
    }

    private void showError(Throwable error)
    {
        // A null throwable gives the generic title; otherwise its message is mapped through
        // describeError.
        showError(error == null ? getString(R.string.title_dialog_error) : describeError(error.getMessage()));
    }

    private void showError(String message)
    {
        // Hides the spinner so a failed balance fetch does not leave it running behind the dialog.
        progressBar.setVisibility(android.view.View.GONE);
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.title_dialog_error);
        dialog.setSubText(TextUtils.isEmpty(message) ? getString(R.string.title_dialog_error) : message);
        dialog.setButton1(R.string.dialog_ok, v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onDestroy()
    {
        // Disposing first stops pending callbacks from touching this activity after it is
        // destroyed.
        disposables.dispose();
        if (secretKeys != null)
        {
            // Zeroes the seed and private key bytes in place; secretKeys itself remains set.
            Arrays.fill((byte[]) secretKeys.seed, (byte) 0);
            Arrays.fill((byte[]) secretKeys.privateKey, (byte) 0);
        }
        super.onDestroy();
    }
}
