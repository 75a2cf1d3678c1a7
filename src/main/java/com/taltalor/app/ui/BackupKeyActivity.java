package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;
import com.taltalor.app.entity.BackupState;
import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.FunctionButtonBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.ActivityInjector2;
import unnamed.BackupKeyController;
import unnamed.BaseActivity;

/**
 * Shows a wallet's seed phrase and checks that the user wrote it down: the words are shown,
 * then offered shuffled, and the user taps them back in order. Opened with "wallet" and
 * "STATE" (a {@link BackupState}); a verified phrase returns RESULT_OK with the wallet address
 * under "Key". {@link BackupState#SHOW_SEED_PHRASE_SINGLE} only shows the phrase.
 */
public class BackupKeyActivity extends BaseActivity implements MultiChainMnemonicCallback {
    /** Read by the dialog handler only to load this class. */
    public static int CLASS_ID = 0;

    public BackupKeyController viewModel;
    public Wallet wallet;
    public BackupState state;

    /** The phrase split into words; empty until the key service has answered. */
    public String[] words = new String[0];
    /** Collects the words the user taps during verification. */
    public TextView wordsInput;
    public FunctionButtonBar primaryButton;

    private TextView titleText;
    private TextView detailText;
    private TextView phraseText;
    private ChipGroup wordChips;

    public BackupKeyActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 8));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_seed);
        setupToolbar();
        setToolbarTitle(R.string.empty);

        wallet = getIntent().getParcelableExtra("wallet");
        state = (BackupState) getIntent().getSerializableExtra("STATE");
        if (wallet == null || state == null) {
            finish();
            return;
        }

        titleText = findViewById(R.id.text_title);
        detailText = findViewById(R.id.text_detail);
        phraseText = findViewById(R.id.text_seed_phrase);
        wordsInput = findViewById(R.id.text_verify_words);
        wordChips = findViewById(R.id.layout_word_chips);
        primaryButton = findViewById(R.id.layoutButtons);

        viewModel = new ViewModelProvider(this).get(BackupKeyController.class);

        switch (state) {
            case SHOW_SEED_PHRASE_SINGLE:
            case ENTER_BACKUP_STATE_HD:
            case WRITE_DOWN_SEED_PHRASE:
            case SHOW_SEED_PHRASE:
                // Unlocking the key may ask for the device credential; onMnemonic continues.
                viewModel.injector.fetchMnemonic(wallet, this);
                break;
            default:
                Toast.makeText(this, R.string.key_error, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void onMnemonic(String mnemonic) {
        runOnUiThread(() -> {
            words = mnemonic.trim().split("\\s+");
            showPhrase();
        });
    }

    @Override
    public void onError(String error) {
        runOnUiThread(() -> {
            Toast.makeText(this, TextUtils.isEmpty(error) ? getString(R.string.key_error) : error, Toast.LENGTH_LONG).show();
            finish();
        });
    }

    /**
     * The user closed the device-credential prompt: nothing was shown, so the screen closes.
     */
    public void cancelAuthentication() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void showPhrase() {
        titleText.setText(R.string.write_down_seed_phrase);
        detailText.setText(R.string.seed_phrase_detail);
        phraseText.setText(TextUtils.join(" ", words));
        phraseText.setVisibility(View.VISIBLE);
        wordsInput.setVisibility(View.GONE);
        wordChips.setVisibility(View.GONE);
        primaryButton.setPrimaryButtonEnabled(true);
        if (state == BackupState.SHOW_SEED_PHRASE_SINGLE) {
            primaryButton.setPrimaryButtonText(R.string.action_done);
            primaryButton.setPrimaryButtonClickListener(v -> finish());
        } else {
            state = BackupState.WRITE_DOWN_SEED_PHRASE;
            primaryButton.setPrimaryButtonText(R.string.wrote_down_seed_phrase);
            primaryButton.setPrimaryButtonClickListener(v -> showVerify());
        }
    }

    /**
     * Offers the words shuffled; each chip appends its word once (ActionClickListener kind 4),
     * which enables the button when all words are in.
     */
    private void showVerify() {
        state = BackupState.VERIFY_SEED_PHRASE;
        titleText.setText(R.string.verify_seed_phrase);
        detailText.setText(R.string.verify_seed_phrase_detail);
        phraseText.setVisibility(View.GONE);
        wordsInput.setText("");
        wordsInput.setVisibility(View.VISIBLE);
        wordChips.removeAllViews();
        wordChips.setVisibility(View.VISIBLE);
        List<String> shuffled = new ArrayList<>(Arrays.asList(words));
        Collections.shuffle(shuffled);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String word : shuffled) {
            TextView chip = (TextView) inflater.inflate(R.layout.item_seed_word, wordChips, false);
            chip.setText(word);
            chip.setOnClickListener(new ActionClickListener(4, this, chip));
            wordChips.addView(chip);
        }
        primaryButton.setPrimaryButtonText(R.string.action_continue);
        primaryButton.setPrimaryButtonEnabled(false);
        primaryButton.setPrimaryButtonClickListener(v -> checkWords());
    }

    private void checkWords() {
        String entered = wordsInput.getText().toString().trim();
        if (entered.equals(TextUtils.join(" ", words))) {
            state = BackupState.FINISH;
            viewModel.recordBackup(wallet.address);
            Intent intent = new Intent();
            intent.putExtra("Key", wallet.address);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            state = BackupState.SEED_PHRASE_INVALID;
            Toast.makeText(this, R.string.invalid_phrase, Toast.LENGTH_LONG).show();
            showVerify();
        }
    }
}
