/*
 * Screen for signing a message with a wallet's Bitcoin address or checking a signature against an
 * address. onCreate reads the wallet, address, watch-only flag and receive index from the
 * launching intent, binds the views and hands the button clicks, text edits and format changes to
 * listener objects that call back into this activity. The busy flag is the shared gate: setBusy
 * sets it and locks the inputs, and updateButtons reads it along with the three text fields to
 * enable sign, verify and copy. updateDiagnostics records the last action's outcome, and
 * buildDiagnostics merges that with the current inputs into a key=value report that is shown only
 * while the diagnostics panel is open.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;
import com.google.android.material.textfield.TextInputLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import unnamed.BitcoinMessageSignClickListener;
import unnamed.Intrinsics;
import unnamed.BitcoinMessageTextCallback;
import unnamed.BaseActivity;
import unnamed.RadioChangeListener;
import unnamed.TextWatcherAdapter;
import unnamed.AddressValidator;
import unnamed.DiagnosticsFormatter;
import unnamed.ActivityInjector;
import unnamed.ActivityInjector2;
import unnamed.EditTextUtils;
import unnamed.zf2;

/** Signs and verifies Bitcoin messages for a wallet address. */
@AndroidEntryPoint
public class BitcoinMessageSignActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static final int UNUSED_FLAG = 0;
    /** A compact message signature is 65 bytes, 88 characters in base64. */
    public static final int MAX_SIGNATURE_LENGTH = 88;

    @Inject
    public ActivityInjector authenticator;

    /**
     * Registers a listener for the context-available callback, which the framework fires before
     * onCreate, so its setup is done by the time onCreate runs.
     */
    public BitcoinMessageSignActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 10));
    }

    /**
     * Stays null for watch-only launches; onCreate only requires it when watchOnly is false.
     */
    public Wallet wallet;
    /**
     * Trimmed in onCreate, so the match check in buildDiagnostics compares against the value
     * without surrounding spaces.
     */
    public String walletAddress;
    public boolean watchOnly;
    /**
     * Never negative: onCreate clamps the intent value, so an extra of -3 is stored as 0.
     */
    public int receiveIndex;
    public EditText addressInput;
    public EditText messageInput;
    public EditText signatureInput;
    public TextInputLayout addressLayout;
    public TextInputLayout messageLayout;
    public TextInputLayout signatureLayout;
    public RadioGroup formatGroup;
    public View signButton;
    public View verifyButton;
    public View copyButton;
    public ProgressBar progressBar;
    public TextView statusText;
    public View diagnosticsContent;
    public TextView diagnosticsText;
    /**
     * One background thread, so submitted tasks run one after another and never overlap; onDestroy
     * stops it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread where views may be
     * touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Atomic so the flag can be set and read from the executor thread as well as the main thread
     * without extra locking.
     */
    public final AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * These four values feed the diagnostics report; until updateDiagnostics first runs, the
     * report shows these defaults.
     */
    public String lastAction = "none";
    public String lastResult = "not-run";
    public String detectedFormat = "";
    public String errorMessage = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intrinsics.prepareActivity(this);
        setContentView(R.layout.activity_bitcoin_message_sign);
        setupToolbar();
        setTitle(R.string.bitcoin_message_title);

        // The extras are read before any view lookup, so a bad launch finishes before the layout
        // is wired.
        wallet = getIntent().getParcelableExtra("wallet");
        walletAddress = getIntent().getStringExtra("bitcoin_message_address");
        watchOnly = getIntent().getBooleanExtra("bitcoin_message_watch_only", false);
        receiveIndex = Math.max(0, getIntent().getIntExtra("bitcoin_message_receive_index", 0));
        // Rejects a null or blank address in every mode, and a missing wallet unless the launch is
        // watch-only; for example watchOnly=true with wallet=null and address "bc1q…" continues.
        if (walletAddress == null || walletAddress.trim().isEmpty() || (!watchOnly && wallet == null)) {
            // The return after finish is needed because finish does not stop onCreate, and the
            // view code below would otherwise still run.
            finish();
            return;
        }
        walletAddress = walletAddress.trim();

        addressInput = findViewById(R.id.bitcoin_message_address);
        messageInput = findViewById(R.id.bitcoin_message_text);
        signatureInput = findViewById(R.id.bitcoin_message_signature);
        addressLayout = findViewById(R.id.bitcoin_message_address_layout);
        messageLayout = findViewById(R.id.bitcoin_message_text_layout);
        signatureLayout = findViewById(R.id.bitcoin_message_signature_layout);
        formatGroup = findViewById(R.id.bitcoin_message_format_group);
        signButton = findViewById(R.id.bitcoin_message_sign);
        verifyButton = findViewById(R.id.bitcoin_message_verify);
        copyButton = findViewById(R.id.bitcoin_message_copy);
        progressBar = findViewById(R.id.bitcoin_message_progress);
        statusText = findViewById(R.id.bitcoin_message_status);
        diagnosticsContent = findViewById(R.id.bitcoin_message_diagnostics_content);
        diagnosticsText = findViewById(R.id.bitcoin_message_diagnostics);

        // All eight clickable views share one listener class, and the second argument selects
        // which action a given instance performs.
        signButton.setOnClickListener(new BitcoinMessageSignClickListener(this, 1));
        verifyButton.setOnClickListener(new BitcoinMessageSignClickListener(this, 2));
        findViewById(R.id.bitcoin_message_use_wallet_address).setOnClickListener(
                new BitcoinMessageSignClickListener(this, 3));
        findViewById(R.id.bitcoin_message_paste).setOnClickListener(new BitcoinMessageSignClickListener(this, 4));
        copyButton.setOnClickListener(new BitcoinMessageSignClickListener(this, 5));
        findViewById(R.id.bitcoin_message_clear).setOnClickListener(new BitcoinMessageSignClickListener(this, 6));
        findViewById(R.id.bitcoin_message_diagnostics_header).setOnClickListener(
                new BitcoinMessageSignClickListener(this, 7));
        findViewById(R.id.bitcoin_message_copy_diagnostics).setOnClickListener(
                new BitcoinMessageSignClickListener(this, 0));

        // Text changes go through an adapter to small callbacks, so every edit can re-run the
        // button checks.
        addressInput.addTextChangedListener(new TextWatcherAdapter(new BitcoinMessageTextCallback(this, 0), 0));
        messageInput.addTextChangedListener(new TextWatcherAdapter(new BitcoinMessageTextCallback(this, 1), 0));
        signatureInput.addTextChangedListener(new TextWatcherAdapter(new BitcoinMessageTextCallback(this, 3), 0));
        formatGroup.setOnCheckedChangeListener(new RadioChangeListener(this, 0));

        // The address is filled in after the watchers are attached, so the address watcher sees
        // this first value.
        addressInput.setText(walletAddress);
        // Called explicitly so the buttons have the right state even before any text event fires.
        updateButtons();
        if (watchOnly) {
            statusText.setText(R.string.bitcoin_message_watch_only);
        }
    }

    /**
     * Computes each button's enabled state from scratch on every call, so it can run after any
     * change without tracking what changed.
     */
    public final void updateButtons() {
        boolean isBusy = busy.get();
        boolean noSignature = normalizedText(signatureInput).isEmpty();
        boolean noAddress = normalizedText(addressInput).isEmpty();
        // The message uses rawText, not normalizedText, so a message of only spaces counts as
        // present while an address of only spaces does not.
        boolean noMessage = rawText(messageInput).isEmpty();
        // Signing depends only on the busy flag, the mode and the wallet, not on the fields, so an
        // empty message still leaves sign enabled.
        signButton.setEnabled(!isBusy && !watchOnly && wallet != null);
        // Verify needs all three fields: address "bc1q…", message "hi" and an empty signature keep
        // it off.
        verifyButton.setEnabled(!isBusy && !noAddress && !noMessage && !noSignature);
        copyButton.setEnabled(!isBusy && !noSignature);
    }

    /**
     * Returns the text exactly as typed, with an empty string instead of null.
     */
    public static String rawText(EditText input) {
        return input.getText() == null ? "" : input.getText().toString();
    }

    /**
     * Null-safe like rawText, but goes through trimmedText so that leading and trailing spaces do
     * not count.
     */
    public static String normalizedText(EditText input) {
        return input.getText() == null ? "" : EditTextUtils.trimmedText(input);
    }

    /**
     * Touches views, so it must run on the main thread; the call to updateButtons at the end
     * re-applies the button rules with the new flag.
     */
    public final void setBusy(boolean value) {
        busy.set(value);
        addressInput.setEnabled(!value);
        messageInput.setEnabled(!value);
        signatureInput.setEnabled(!value);
        formatGroup.setEnabled(!value);
        // GONE rather than INVISIBLE, so the bar takes no space in the layout while idle.
        progressBar.setVisibility(value ? View.VISIBLE : View.GONE);
        updateButtons();
    }

    /**
     * Lets code that finishes later check that the screen still exists before it touches any
     * views.
     */
    public final boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Stores the outcome first and refreshes afterwards, so the report always reflects the newest
     * action; a null error is stored as an empty string.
     */
    public final void updateDiagnostics(String action, int format, String result, String error) {
        lastAction = action;
        lastResult = result;
        // 0 means no format was detected
        detectedFormat = format == 0 ? "" : EditTextUtils.formatName(format);
        errorMessage = error == null ? "" : error;
        refreshDiagnostics();
    }

    /**
     * Rebuilds the text only while the panel is visible, so recording results while the panel is
     * closed costs nothing.
     */
    public final void refreshDiagnostics() {
        if (diagnosticsContent != null && diagnosticsContent.getVisibility() == View.VISIBLE
                && diagnosticsText != null) {
            diagnosticsText.setText(buildDiagnostics());
        }
    }

    /**
     * Reads the live input fields each time, so the report matches what the screen shows at the
     * moment it is built.
     */
    public final String buildDiagnostics() {
        String address = normalizedText(addressInput);
        String message = rawText(messageInput);
        String signature = normalizedText(signatureInput);
        long timestamp = System.currentTimeMillis();
        // 1 means a valid address
        boolean addressValid = AddressValidator.validate(address) == 1;
        // A plain case-sensitive equals, so an address typed in upper case does not count as a
        // match with the lower-case wallet address.
        boolean walletMatch = walletAddress.equals(address);
        // 2 for the BIP322 option, otherwise 1
        String selectedFormat = EditTextUtils.formatName(
                formatGroup.getCheckedRadioButtonId() == R.id.bitcoin_message_format_bip322 ? 2 : 1);
        // Counts code points, not UTF-16 units, so an emoji counts as 1 character here but as 4
        // UTF-8 bytes on the next line.
        int characters = message.codePointCount(0, message.length());
        int utf8Bytes = message.getBytes(StandardCharsets.UTF_8).length;
        int signatureLength = signature.length();
        // Checks run in order: blank first, then the prefix test, then the 88-character "=" test,
        // and anything left over is reported as unknown.
        String signatureKind = signature.trim().isEmpty()
                ? "empty"
                : signature.trim().startsWith("smp")
                ? "bip322-simple"
                : signature.trim().length() == 88 && signature.trim().endsWith("=")
                ? "compact-65-byte"
                : "base64-or-unknown";
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        // Falls back to reading the clock again if the first reading is not positive.
        long generatedAt = timestamp <= 0L ? System.currentTimeMillis() : timestamp;
        return "Bluefin Bitcoin message diagnostics"
                + "\ngeneratedAt=" + dateFormat.format(new Date(generatedAt))
                + "\nappVersion=" + DiagnosticsFormatter.diagnosticValue("5.6.4")
                + "\nversionCode=493"
                + "\nminSupportedVersionCode=275"
                + "\npackageName=" + DiagnosticsFormatter.diagnosticValue("com.evmusdt.wallet")
                + "\nnetwork=bitcoin-mainnet"
                + "\naddressType=bip84-p2wpkh"
                + "\nwalletMode=" + DiagnosticsFormatter.diagnosticValue(watchOnly ? "watch-only" : "hd")
                + "\nreceiveIndex=" + receiveIndex
                + "\nwalletAddress=" + DiagnosticsFormatter.diagnosticValue(walletAddress)
                + "\nenteredAddress=" + DiagnosticsFormatter.diagnosticValue(address)
                + "\naddressValid=" + addressValid
                + "\naddressMatchesWallet=" + walletMatch
                + "\nselectedSignFormat=" + DiagnosticsFormatter.diagnosticValue(selectedFormat)
                + "\nmessageCharacters=" + characters
                + "\nmessageUtf8Bytes=" + utf8Bytes
                + "\nsignatureCharacters=" + signatureLength
                + "\nsignatureKind=" + DiagnosticsFormatter.diagnosticValue(signatureKind)
                + "\nlastAction=" + DiagnosticsFormatter.diagnosticValue(lastAction)
                + "\nlastResult=" + DiagnosticsFormatter.diagnosticValue(lastResult)
                + "\ndetectedFormat=" + DiagnosticsFormatter.diagnosticValue(detectedFormat)
                + "\nerror=" + DiagnosticsFormatter.diagnosticValue(errorMessage);
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts a running task and drops queued ones, so no background work
        // outlives the screen.
        executor.shutdownNow();
        super.onDestroy();
    }
}
