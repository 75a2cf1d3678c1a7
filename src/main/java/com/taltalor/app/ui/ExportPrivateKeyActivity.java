/*
 * Shows a wallet's private key for one chain at a time: EVM, Tron or Solana. Pressing reveal, or
 * picking a chain chip, asks the injected view model for the mnemonic with this activity as the
 * callback. onMnemonic then derives the raw key bytes with Wallet Core, encodes them for the
 * selected chain and shows the string. The shared revealed and privateKey fields track what is on
 * screen. hideKey clears them, either from the delayed handler task, from a chain change or from
 * onStop.
 */
package com.taltalor.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.CopyTextView;
import com.evmusdt.wallet.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.ActivityInjector;
import unnamed.ActivityInjector2;
import unnamed.BaseActivity;
import unnamed.IndexValidator;
import unnamed.TimberLog;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Page that derives and displays the private key of the wallet's mnemonic for
 * one of three chain families: Solana (base58), Tron (hex with "41" prefix)
 * or EVM (plain hex).
 *
 * <p>Derivation is done via Trust Wallet Core ({@link HDWallet#getKeyForCoin(CoinType)}).
 * The key is masked by default and auto-hides after a delay.
 *
 * Screenshots/screen-record of the reveal flow are blocked via FLAG_SECURE for
 * the lifetime of this Activity.
 */
@AndroidEntryPoint
public class ExportPrivateKeyActivity extends BaseActivity implements MultiChainMnemonicCallback {

    /** Auto-hide the revealed key after this many milliseconds. */
    private static final long ATTEMPT_AUTO_HIDE_MS = 30_000L;

    /**
     * Chain ids stored in chainType; any other value is handled as EVM by every switch below.
     */
    private static final int CHAIN_EVM = 1;
    private static final int CHAIN_SOL = 2;
    private static final int CHAIN_TVM = 3;
    /** Read by the listeners only to make sure this class is loaded. */
    public static final int MODE_BITCOIN_DEFAULT = 0;

    private static final String BASE58_ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    /**
     * Starts as EVM, matching the scope text set at the end of onCreate; only the chip listener
     * changes it.
     */
    public int chainType = CHAIN_EVM;

    /**
     * Holds the encoded key only while it is revealed; hideKey sets it back to null.
     */
    public String privateKey;
    public boolean revealed;

    /**
     * Bound to the main looper, so the auto-hide task touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks can cancel the exact task that postDelayed queued.
     */
    private final Runnable hideKeyRunnable = this::hideKey;

    public Wallet wallet;

    private CopyTextView privateKeyView;
    public MaterialButton revealButton;
    private View autoHideView;
    private TextView scopeText;
    private ChipGroup chainGroup;

    @Inject
    public ActivityInjector viewModel;

    public ExportPrivateKeyActivity() {
        // Registered in the constructor so the listener runs when a context becomes available,
        // before onCreate's own body.
        addOnContextAvailableListener(new ActivityInjector2(this, 18));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Prevent screenshots & screen-mirroring while the private key is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_export_private_key);

        toolbar();
        setToolbarTitle(getString(R.string.export_private_key_title));

        // Without a wallet there is nothing to derive, so the page closes before any view is
        // looked up or any listener is wired.
        wallet = getIntent().getParcelableExtra("wallet");
        if (wallet == null)
        {
            finish();
            return;
        }

        privateKeyView = findViewById(R.id.private_key_value);
        revealButton = findViewById(R.id.button_reveal_private_key);
        autoHideView = findViewById(R.id.private_key_auto_hide);
        scopeText = findViewById(R.id.private_key_scope_text);
        chainGroup = findViewById(R.id.private_key_chain_group);

        // Mask by default; a revealed key auto-hides after ATTEMPT_AUTO_HIDE_MS.
        privateKeyView.setSensitive(true);
        // Clicking the shown key hides it early; re-showing needs a non-empty privateKey, which
        // hideKey has already cleared.
        privateKeyView.setOnClickListener(v -> {
            if (revealed) hideKey();
            else if (!TextUtils.isEmpty(privateKey)) showKey(privateKey);
        });
        revealButton.setOnClickListener(v -> {
            if (revealed) hideKey();
            else derivePrivateKey();
        });

        // Chain selector: EVM, Tron, otherwise Solana.
        chainGroup.setOnCheckedStateChangeListener((group, checkedIds) -> {
            // Uses the single checked chip; if no chip is checked the id matches neither branch
            // and Solana is chosen.
            int id = group.getCheckedChipId();
            if (id == R.id.private_key_chip_evm) chainType = CHAIN_EVM;
            else if (id == R.id.private_key_chip_tron) chainType = CHAIN_TVM;
            else chainType = CHAIN_SOL;
            updateScopeText();
            // Clears the previous chain's key before the new derivation, so a key for the wrong
            // chain is never left on screen.
            hideKey();
            derivePrivateKey();
        });

        updateScopeText();
    }

    public void updateScopeText()
    {
        switch (chainType)
        {
            case CHAIN_SOL:
                scopeText.setText(R.string.export_private_key_scope_solana);
                break;
            case CHAIN_TVM:
                scopeText.setText(R.string.export_private_key_scope_tron);
                break;
            default:
                scopeText.setText(R.string.export_private_key_scope);
                break;
        }
    }

    /** Fetch mnemonic -> derive key bytes -> encode string -> show. */
    private void derivePrivateKey()
    {
        // Asynchronous: the result arrives in onMnemonic or onError, which this activity
        // implements.
        viewModel.fetchMnemonic(wallet, this);
    }

    @Override
    public void onMnemonic(String mnemonic)
    {
        byte[] keyBytes = null;
        try
        {
            // Bytes and string both follow chainType as it is at callback time, not when the fetch
            // started.
            keyBytes = derivePrivateKeyBytes(mnemonic);
            privateKey = encodeKeyString(keyBytes);
            showKey(privateKey);
        }
        catch (Exception e)
        {
            TimberLog.log(e);
            revealButton.setEnabled(true);
            Toast.makeText(this, R.string.export_private_key_failed, Toast.LENGTH_LONG).show();
        }
        finally
        {
            // Wipes the raw key bytes on success and on failure; the encoded string stays in
            // privateKey until hideKey.
            if (keyBytes != null) Arrays.fill(keyBytes, (byte) 0);
        }
    }

    @Override
    public void onError(String error)
    {
        // Re-enables reveal so the user can retry after the view model reports an error.
        revealButton.setEnabled(true);
        Toast.makeText(this, getString(R.string.export_private_key_failed) + ": " + error,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Derive the raw private key bytes for the currently selected chain.
     */
    private byte[] derivePrivateKeyBytes(String mnemonic)
    {
        switch (chainType)
        {
            case CHAIN_SOL: // Solana
                // Each branch rejects a null or blank mnemonic before Wallet Core is touched, then
                // calls IndexValidator.ensureLoaded before building the HDWallet. getKeyForCoin
                // uses that coin's default derivation path.
                if (mnemonic == null || mnemonic.trim().isEmpty())
                    throw new IllegalArgumentException("Mnemonic is required");
                IndexValidator.ensureLoaded();
                HDWallet solWallet = new HDWallet(mnemonic, "");
                return solWallet.getKeyForCoin(CoinType.SOLANA).data();

            case CHAIN_TVM: // Tron
                if (mnemonic == null || mnemonic.trim().isEmpty())
                    throw new IllegalArgumentException("Mnemonic is required");
                IndexValidator.ensureLoaded();
                HDWallet tronWallet = new HDWallet(mnemonic, "");
                return tronWallet.getKeyForCoin(CoinType.TRON).data();

            case CHAIN_EVM: // EVM
            default:
                if (mnemonic == null || mnemonic.trim().isEmpty())
                    throw new IllegalArgumentException("Mnemonic is required");
                IndexValidator.ensureLoaded();
                HDWallet evmWallet = new HDWallet(mnemonic, "");
                return evmWallet.getKeyForCoin(CoinType.ETHEREUM).data();
        }
    }

    /**
     * Encode raw key bytes as the selected chain's key string.
     *
     * <ul>
     *     <li>Solana: base58 of the key bytes (empty string for no bytes).</li>
     *     <li>Tron: hex of the key bytes prefixed with "41".</li>
     *     <li>EVM: plain hex (no 0x prefix).</li>
     * </ul>
     */
    private String encodeKeyString(byte[] keyBytes)
    {
        switch (chainType)
        {
            case CHAIN_SOL:
                // Solana: base58
                if (keyBytes == null || keyBytes.length == 0) return "";
                // Signum 1 reads the bytes as an unsigned big-endian number, so a high first bit
                // does not make it negative.
                BigInteger value = new BigInteger(1, keyBytes);
                StringBuilder encoded = new StringBuilder();
                BigInteger base = BigInteger.valueOf(58L);
                // Digits come out least significant first and are reversed at the end. For
                // example, bytes 0x00 0x3B are 59 = 1×58 + 1, giving "22". The leading zero byte
                // adds '1', and the reversed result is "122".
                while (value.signum() > 0) {
                    BigInteger[] divRem = value.divideAndRemainder(base);
                    encoded.append(BASE58_ALPHABET.charAt(divRem[1].intValue()));
                    value = divRem[0];
                }
                // Each leading zero byte becomes a leading '1'
                for (int i = 0; i < keyBytes.length && keyBytes[i] == 0; i++) {
                    encoded.append(BASE58_ALPHABET.charAt(0));
                }
                return encoded.reverse().toString();

            case CHAIN_TVM:
                // Tron: "41" + hex of the key bytes
                StringBuilder tronKey = new StringBuilder(64 + 2);
                tronKey.append("41");
                for (byte b : keyBytes) {
                    // %02x writes each byte as two lowercase digits, treating negatives as
                    // unsigned: 0x0A, 0xFF gives "410aff" here and "0aff" in the EVM branch.
                    tronKey.append(String.format(Locale.US, "%02x", b));
                }
                return tronKey.toString();

            case CHAIN_EVM:
            default:
                // Plain hex, no 0x prefix
                StringBuilder hexKey = new StringBuilder(64);
                for (byte b : keyBytes) {
                    hexKey.append(String.format(Locale.US, "%02x", b));
                }
                return hexKey.toString();
        }
    }

    private void showKey(String value)
    {
        revealed = true;
        privateKeyView.setFixedText(value);
        privateKeyView.setVisibility(View.VISIBLE);
        autoHideView.setVisibility(View.VISIBLE);

        // Cancelling first restarts the 30-second window on each reveal, so an older timer cannot
        // hide a newer key early.
        handler.removeCallbacks(hideKeyRunnable);
        handler.postDelayed(hideKeyRunnable, ATTEMPT_AUTO_HIDE_MS);
    }

    public void hideKey()
    {
        revealed = false;
        privateKey = null;
        // The null checks keep this from failing if the view fields were never assigned.
        if (privateKeyView != null) privateKeyView.setVisibility(View.GONE);
        if (autoHideView != null) autoHideView.setVisibility(View.GONE);
    }

    @Override
    protected void onStop()
    {
        // Leaving the screen cancels the timer, hides the key and empties the clipboard, so a
        // copied key does not outlive the visit.
        handler.removeCallbacks(hideKeyRunnable);
        hideKey();
        ClipboardManager clipboard = (ClipboardManager)
                getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null)
        {
            // clearPrimaryClip needs API 28 or higher; older versions overwrite the clip with an
            // empty plain-text entry instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                clipboard.clearPrimaryClip();
            }
            else
            {
                ClipData clip = ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(clip);
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Drops any pending hide task, so the handler no longer holds this activity after it is
        // destroyed.
        handler.removeCallbacks(hideKeyRunnable);
        super.onDestroy();
    }
}
