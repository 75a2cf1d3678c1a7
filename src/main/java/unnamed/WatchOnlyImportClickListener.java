/*
 * Handles the clicks on the watch-only import screen. actionId, fixed at construction, picks the
 * action: 0 validates and saves the entered key, 1 copies the status text, 2 pastes from the
 * clipboard, 3 starts a scan, and any other value clears the fields. It reads and writes the
 * activity's inputs, status view and stored account list directly.
 */
package unnamed;

import com.journeyapps.barcodescanner.ScanOptions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltalor.app.ui.BitcoinWatchOnlyImportActivity;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WatchOnlyImportClickListener implements View.OnClickListener {
    public final int actionId;
    public final BitcoinWatchOnlyImportActivity activity;

    public WatchOnlyImportClickListener(BitcoinWatchOnlyImportActivity bitcoinWatchOnlyImportActivity, int i) {
        this.actionId = i;
        this.activity = bitcoinWatchOnlyImportActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        String str = "";
        BitcoinWatchOnlyImportActivity bitcoinWatchOnlyImportActivity = this.activity;
        switch (i) {
            case 0:
                // A null field text is read as empty, so both null and blank input end in the
                // invalid-key message.
                String text = bitcoinWatchOnlyImportActivity.keyInput.getText() == null ? "" : EditTextUtils.getText(bitcoinWatchOnlyImportActivity.keyInput);
                if (TextUtils.isEmpty(text)) {
                    bitcoinWatchOnlyImportActivity.statusView.setText(R.string.bitcoin_watch_only_key_invalid);
                    return;
                }
                Pattern embeddedKeyPattern = WatchOnlyPatterns.EMBEDDED_KEY;
                String normalizedKey;
                if (text != null) {
                    String trimmed = text.trim();
                    Matcher matcher = WatchOnlyPatterns.EMBEDDED_KEY.matcher(trimmed);
                    // When the embedded pattern occurs anywhere in the input, its first group
                    // replaces the whole text.
                    if (matcher.find()) {
                        trimmed = matcher.group(1);
                    }
                    // The wrapped pattern must match the entire remaining text for its inner group
                    // to be used.
                    Matcher wrappedMatcher = WatchOnlyPatterns.WRAPPED_KEY.matcher(trimmed);
                    // Turn "h" hardened markers into apostrophes and drop a trailing "/n/*" wildcard.
                    String key = (wrappedMatcher.matches() ? wrappedMatcher.group(1) : trimmed)
                            .replaceAll("(?<=\\d)h(?=/|$|])", "'").replaceFirst("/\\d+/\\*$", "");
                    // Only text starting with "[", "xpub" or "zpub" is normalized; anything else
                    // becomes an empty key, which still goes through the derivation check below.
                    if (key.startsWith("[") || key.startsWith("xpub") || key.startsWith("zpub")) {
                        normalizedKey = Bip84Derivation.normalizeKeyOrigin(key);
                    } else {
                        normalizedKey = "";
                    }
                } else {
                    normalizedKey = "";
                }
                boolean z = false;
                // Deriving receive address index 0 serves purely as validation; the address itself
                // is discarded, and any RuntimeException marks the key invalid.
                try {
                    Bip84Derivation.deriveReceiveAddress(0, normalizedKey);
                } catch (RuntimeException unused) {
                    bitcoinWatchOnlyImportActivity.statusView.setText(R.string.bitcoin_watch_only_key_invalid);
                    z = true;
                }
                if (z) {
                    return;
                }
                // The name may be empty; it is stored as entered, with no check.
                String text2 = bitcoinWatchOnlyImportActivity.nameInput.getText() == null ? "" : EditTextUtils.getText(bitcoinWatchOnlyImportActivity.nameInput);
                ArrayList loadAccounts = DigitParser.loadAccounts(bitcoinWatchOnlyImportActivity);
                // The new entry gets a lowercase random UUID as its id and the key normalized once
                // more. It is appended to the loaded list, and the whole list is then saved back.
                loadAccounts.add(new BitcoinDescriptorData(true, UUID.randomUUID().toString().toLowerCase(Locale.ROOT), text2, Bip84Derivation.normalizeKeyOrigin(normalizedKey)));
                DigitParser.saveAccounts(bitcoinWatchOnlyImportActivity, loadAccounts);
                // -1 equals Activity.RESULT_OK, so the caller learns an account was added.
                bitcoinWatchOnlyImportActivity.setResult(-1);
                bitcoinWatchOnlyImportActivity.finish();
                return;
            case 1:
                // A blank or whitespace-only status is not copied.
                if (bitcoinWatchOnlyImportActivity.statusView.getText() != null) {
                    str = bitcoinWatchOnlyImportActivity.statusView.getText().toString();
                }
                if (str.trim().isEmpty()) {
                    return;
                }
                // With no clipboard service available, the copy is silently skipped.
                ClipboardManager clipboardManager = (ClipboardManager) bitcoinWatchOnlyImportActivity.getSystemService("clipboard");
                if (clipboardManager == null) {
                    return;
                }
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Bluefin diagnostics", str));
                return;
            case 2:
                int i3 = BitcoinWatchOnlyImportActivity.INITIAL_STATE;
                ClipboardManager clipboardManager2 = (ClipboardManager) bitcoinWatchOnlyImportActivity.getSystemService("clipboard");
                // Only the text of the first clip item is used; an empty clipboard or a non-text
                // item leaves the key field unchanged.
                if (clipboardManager2 != null && clipboardManager2.hasPrimaryClip() && clipboardManager2.getPrimaryClip() != null && clipboardManager2.getPrimaryClip().getItemCount() > 0) {
                    CharSequence text3 = clipboardManager2.getPrimaryClip().getItemAt(0).getText();
                    if (text3 == null) {
                        return;
                    }
                    bitcoinWatchOnlyImportActivity.keyInput.setText(text3);
                    EditText editText = bitcoinWatchOnlyImportActivity.keyInput;
                    // Puts the cursor after the pasted text.
                    editText.setSelection(editText.getText().length());
                    return;
                }
                return;
            case 3:
                // The scan result is delivered through the activity's importLauncher callback, not
                // here.
                bitcoinWatchOnlyImportActivity.importLauncher.launch(new ScanOptions());
                return;
            default:
                // Any unlisted actionId resets both the key field and the status message.
                bitcoinWatchOnlyImportActivity.keyInput.setText("");
                bitcoinWatchOnlyImportActivity.statusView.setText("");
                return;
        }
    }
}
