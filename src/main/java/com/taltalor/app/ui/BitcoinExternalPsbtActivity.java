/*
 * Lets the user load an externally created Bitcoin PSBT, review it, sign it with the wallet and
 * export the signed result. Text from the input field or from the launchers and buttons goes
 * through setPsbtText, which normalises it and clears any earlier review or result. The launchers
 * and listener objects are numbered by action and call back into this activity's public fields and
 * methods. The signing AtomicBoolean, toggled by setBusy, blocks a second signing request.
 * Together with parsedPsbt and signedPsbt, it decides which buttons updateButtons enables, and the
 * single-thread executor is shut down in onDestroy.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;
import com.google.android.material.textfield.TextInputLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import unnamed.PsbtSignResult;
import unnamed.SignMessageDialog;
import unnamed.BaseActivity;
import unnamed.PsbtResultCallback;
import unnamed.PsbtActionListener;
import unnamed.PsbtReview;
import unnamed.ActivityInjector;
import unnamed.ActivityInjector2;
import unnamed.DelegatingTextWatcher;
import unnamed.Bip84Derivation;
import unnamed.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.Intrinsics;

@AndroidEntryPoint
public class BitcoinExternalPsbtActivity extends BaseActivity
{
    /**
     * Result code this screen reports; it equals RESULT_CANCELED.
     */
    public static final int RESULT_DEFAULT = RESULT_CANCELED;

    /**
     * Filled by injection through the listener added in the constructor; startSigning hands it the
     * wallet and a sign request for the parsed PSBT.
     */
    @Inject
    public ActivityInjector psbtSigner;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a signing request is in progress; set only through setBusy and checked by
     * startSigning and updateButtons.
     */
    public final AtomicBoolean signing = new AtomicBoolean(false);

    public Wallet wallet;
    public String descriptor;
    public TextView statusView;
    public EditText inputText;
    public EditText resultText;
    public TextInputLayout inputLayout;
    public TextView summaryView;
    public TextView outputsView;
    public TextView ownershipView;
    public TextView warningView;
    public TextView resultStatusView;
    public TextView qrNoteView;
    public ImageView qrImage;
    public View reviewPanel;
    public View resultPanel;
    public ProgressBar progressBar;
    public View parseButton;
    public View signButton;
    /**
     * Review of the current input, null until parsed and again after resetState; the sign button
     * requires it.
     */
    public PsbtReview parsedPsbt;
    /**
     * Signed result; once set, signing is disabled and the save actions have content to write.
     */
    public PsbtSignResult signedPsbt;
    /**
     * True only while setPsbtText writes the field, so code reading it can tell that change apart
     * from user typing.
     */
    public boolean updatingText;
    public final ActivityResultLauncher scanLauncher;
    public final ActivityResultLauncher openFileLauncher;
    public final ActivityResultLauncher saveBinaryLauncher;
    public final ActivityResultLauncher saveTextLauncher;

    public BitcoinExternalPsbtActivity()
    {
        // The injector listener and all four launchers are registered here, during construction,
        // because AndroidX requires launchers to exist before the activity is started. The number
        // given to each PsbtResultCallback selects which result it handles.
        addOnContextAvailableListener(new ActivityInjector2(this, 9));
        scanLauncher = registerForActivityResult(new ActivityResultContract(5), new PsbtResultCallback(this, 0));
        openFileLauncher = registerForActivityResult(new ActivityResultContract(1), new PsbtResultCallback(this, 1));
        // Both save launchers create a document from a suggested file name and differ only in MIME
        // type.
        saveBinaryLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.CreateDocument("application/octet-stream"), new PsbtResultCallback(this, 2));
        saveTextLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.CreateDocument("text/plain"), new PsbtResultCallback(this, 3));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intrinsics.prepareActivity(this);
        setContentView(R.layout.activity_bitcoin_external_psbt);
        setupToolbar();
        setTitle(R.string.bitcoin_external_psbt_title);

        wallet = getIntent().getParcelableExtra("wallet");
        descriptor = getIntent().getStringExtra("bitcoin_external_psbt_descriptor");
        String masterFingerprint = Bip84Derivation.extractFingerprint(descriptor);
        // Without a wallet or a fingerprint from the descriptor the screen cannot sign, so it
        // closes before any view is looked up.
        if (wallet == null || masterFingerprint.isEmpty())
        {
            finish();
            return;
        }

        statusView = findViewById(R.id.bitcoin_external_psbt_status);
        inputText = findViewById(R.id.bitcoin_external_psbt_input);
        resultText = findViewById(R.id.bitcoin_external_psbt_result);
        inputLayout = findViewById(R.id.bitcoin_external_psbt_input_layout);
        summaryView = findViewById(R.id.bitcoin_external_psbt_summary);
        outputsView = findViewById(R.id.bitcoin_external_psbt_outputs);
        ownershipView = findViewById(R.id.bitcoin_external_psbt_ownership);
        warningView = findViewById(R.id.bitcoin_external_psbt_warning);
        resultStatusView = findViewById(R.id.bitcoin_external_psbt_result_status);
        qrNoteView = findViewById(R.id.bitcoin_external_psbt_qr_note);
        qrImage = findViewById(R.id.bitcoin_external_psbt_qr);
        reviewPanel = findViewById(R.id.bitcoin_external_psbt_review_panel);
        resultPanel = findViewById(R.id.bitcoin_external_psbt_result_panel);
        progressBar = findViewById(R.id.bitcoin_external_psbt_progress);
        parseButton = findViewById(R.id.bitcoin_external_psbt_parse);
        signButton = findViewById(R.id.bitcoin_external_psbt_sign);

        // A null key listener keeps the result field read-only while its text can still be
        // selected.
        resultText.setKeyListener(null);
        // Each listener's number picks the action that runs for its button.
        parseButton.setOnClickListener(new PsbtActionListener(this, 4));
        signButton.setOnClickListener(new PsbtActionListener(this, 5));
        findViewById(R.id.bitcoin_external_psbt_paste).setOnClickListener(new PsbtActionListener(this, 6));
        findViewById(R.id.bitcoin_external_psbt_scan).setOnClickListener(new PsbtActionListener(this, 7));
        findViewById(R.id.bitcoin_external_psbt_open).setOnClickListener(new PsbtActionListener(this, 8));
        findViewById(R.id.bitcoin_external_psbt_clear).setOnClickListener(new PsbtActionListener(this, 9));
        findViewById(R.id.bitcoin_external_psbt_copy).setOnClickListener(new PsbtActionListener(this, 0));
        findViewById(R.id.bitcoin_external_psbt_copy_tx).setOnClickListener(new PsbtActionListener(this, 1));
        findViewById(R.id.bitcoin_external_psbt_save_binary).setOnClickListener(new PsbtActionListener(this, 2));
        findViewById(R.id.bitcoin_external_psbt_save_text).setOnClickListener(new PsbtActionListener(this, 3));
        inputText.addTextChangedListener(new DelegatingTextWatcher(this, 1));
        // Sets the initial state: with empty input and nothing parsed, both parse and sign start
        // disabled.
        updateButtons();
    }

    @Override
    protected void onDestroy()
    {
        // shutdownNow drops queued tasks and asks running work to stop, so no background job
        // outlives the activity.
        executor.shutdownNow();
        super.onDestroy();
    }

    public void startSigning()
    {
        // Ignored while a request runs or before a PSBT has been parsed. setBusy(true) raises the
        // signing flag first, so a second tap cannot start another request.
        if (signing.get() || parsedPsbt == null) return;
        setBusy(true);
        statusView.setText(R.string.bitcoin_external_psbt_signing);
        psbtSigner.authenticate(wallet, this,
                new SignMessageDialog(this, parsedPsbt.psbt, 18, false), true);
    }

    public void saveSignedFile(boolean binary)
    {
        // Example: a 64-character transaction id gives "signed-" plus its first 12 characters,
        // ending in ".psbt" for binary or ".psbt.txt" for text; an id shorter than 12 characters
        // is used whole.
        if (signedPsbt == null) return;
        String prefix = signedPsbt == null ? "bitcoin"
                : signedPsbt.transactionId.substring(0, Math.min(12, signedPsbt.transactionId.length()));
        String name = "signed-" + prefix + (binary ? ".psbt" : ".psbt.txt");
        if (binary) saveBinaryLauncher.launch(name);
        else saveTextLauncher.launch(name);
    }

    public void updateButtons()
    {
        // Blank or whitespace-only input counts as no input.
        boolean hasInput = inputText != null && inputText.getText() != null
                && !inputText.getText().toString().trim().isEmpty();
        if (parseButton != null) parseButton.setEnabled(!signing.get() && hasInput);
        if (signButton != null)
        {
            // Every input must be matched, so 3 inputs with 2 matched keep the button disabled. So
            // do zero inputs, a zero amount, any blocking issue or invalid input, an existing
            // signed result, or a request in progress.
            boolean canSign = !signing.get() && signedPsbt == null && parsedPsbt != null
                    && parsedPsbt.inputCount > 0 && parsedPsbt.matchedInputCount == parsedPsbt.inputCount
                    && !parsedPsbt.hasBlockingIssue() && !parsedPsbt.hasInvalidInput() && parsedPsbt.amount > 0L;
            signButton.setEnabled(canSign);
        }
    }

    public void setPsbtText(String text)
    {
        // The normalised text replaces the field and the caret moves to its end; resetState then
        // drops the review and signed result, which belong to the old text.
        String canonical = normalizePsbt(text);
        updatingText = true;
        inputText.setText(canonical);
        inputText.setSelection(canonical.length());
        updatingText = false;
        resetState();
        updateButtons();
    }

    // Strips whitespace and converts a hex-encoded PSBT to Base64.
    public static String normalizePsbt(String text)
    {
        if (text == null) return "";
        // Removes byte order marks and all whitespace, including inner line breaks, so text pasted
        // over several lines joins into one string.
        String trimmed = text.replace("\ufeff", "").trim().replaceAll("\\s+", "");
        // Only all-hex text that starts with the fixed prefix shown is converted; anything else,
        // including Base64 and empty input, comes back stripped but otherwise unchanged.
        if (trimmed.matches("(?i)^[0-9a-f]+$") && trimmed.toLowerCase(Locale.US).startsWith("70736274ff"))
        {
            byte[] bytes = null;
            // Odd-length hex cannot form whole bytes, so it falls through and is returned as hex.
            if ((trimmed.length() & 1) == 0)
            {
                byte[] decoded = new byte[trimmed.length() / 2];
                boolean valid = true;
                for (int i = 0; i < decoded.length; i++)
                {
                    int high = Character.digit(trimmed.charAt(i * 2), 16);
                    int low = Character.digit(trimmed.charAt(i * 2 + 1), 16);
                    if (high < 0 || low < 0)
                    {
                        valid = false;
                        break;
                    }
                    // Each pair of digits makes one byte, with the first digit as the high nibble:
                    // the pair "7f" gives 7 << 4 | 15 = 0x7F.
                    decoded[i] = (byte) (low | high << 4);
                }
                if (valid) bytes = decoded;
            }
            // NO_WRAP keeps the Base64 on one line, matching the whitespace-free form returned by
            // the other branches.
            if (bytes != null) return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return trimmed;
    }

    public void resetState()
    {
        // Clears both PSBT results and hides their panels, QR image and warning; setPsbtText
        // refreshes the buttons afterwards.
        parsedPsbt = null;
        signedPsbt = null;
        reviewPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.GONE);
        warningView.setVisibility(View.GONE);
        qrImage.setImageDrawable(null);
        resultText.setText("");
    }

    public void setBusy(boolean busy)
    {
        // The flag is set before updateButtons runs, so parse and sign, which are handled there,
        // reflect the new busy state.
        signing.set(busy);
        inputText.setEnabled(!busy);
        progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        findViewById(R.id.bitcoin_external_psbt_paste).setEnabled(!busy);
        findViewById(R.id.bitcoin_external_psbt_scan).setEnabled(!busy);
        findViewById(R.id.bitcoin_external_psbt_open).setEnabled(!busy);
        findViewById(R.id.bitcoin_external_psbt_clear).setEnabled(!busy);
        findViewById(R.id.bitcoin_external_psbt_copy).setEnabled(!busy);
        findViewById(R.id.bitcoin_external_psbt_copy_tx).setEnabled(!busy);
        findViewById(R.id.bitcoin_external_psbt_save_binary).setEnabled(!busy);
        findViewById(R.id.bitcoin_external_psbt_save_text).setEnabled(!busy);
        updateButtons();
    }

    public boolean isActive()
    {
        // False once the activity is finishing or destroyed, so late results can skip work on its
        // views.
        return !isFinishing() && !isDestroyed();
    }
}
