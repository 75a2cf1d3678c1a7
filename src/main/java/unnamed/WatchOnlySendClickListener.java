/*
 * Routes clicks from the watch-only Bitcoin send screen to one of five actions, chosen by an
 * integer code fixed when the listener is built. Codes 0 and 1 export the unsigned PSBT text held
 * by the activity, either to a new document or to the clipboard, and do nothing while that text is
 * null. Code 2 pastes clipboard text into the recipient field, and code 3 opens a barcode scan.
 * Every other code validates the recipient and amount, then hands the send off to the activity's
 * executor. The activity's loading flag is shared state that blocks further sends once it is set.
 */
package unnamed;

import com.journeyapps.barcodescanner.ScanOptions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.taltalor.app.ui.BitcoinWatchOnlySendActivity;
import com.evmusdt.wallet.R;

public final class WatchOnlySendClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 3 select the fixed cases in onClick, and any other value, including a negative
     * one, runs the send path.
     */
    public final int action;
    /**
     * Every branch reads and writes this screen's fields and services; the listener keeps no state
     * of its own.
     */
    public final BitcoinWatchOnlySendActivity activity;

    public WatchOnlySendClickListener(BitcoinWatchOnlySendActivity bitcoinWatchOnlySendActivity, int i) {
        this.action = i;
        this.activity = bitcoinWatchOnlySendActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BitcoinWatchOnlySendActivity bitcoinWatchOnlySendActivity = this.activity;
        switch (i) {
            case 0:
                if (bitcoinWatchOnlySendActivity.psbtText == null) {
                    return;
                }
                // Asks the system to let the user pick a new file and suggests a name for it; the
                // chosen location returns to the activity with request code 4102.
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/octet-stream");
                intent.putExtra("android.intent.extra.TITLE", "unsigned-bitcoin.psbt");
                bitcoinWatchOnlySendActivity.startActivityForResult(intent, 4102);
                return;
            case 1:
                if (bitcoinWatchOnlySendActivity.psbtText == null) {
                    return;
                }
                // If the clipboard service is missing, the click ends silently, without copying
                // anything or showing the toast.
                ClipboardManager clipboardManager = (ClipboardManager) bitcoinWatchOnlySendActivity.getSystemService("clipboard");
                if (clipboardManager == null) {
                    return;
                }
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Unsigned Bitcoin PSBT", bitcoinWatchOnlySendActivity.psbtText));
                // Duration 0 is the short toast length.
                Toast.makeText(bitcoinWatchOnlySendActivity, R.string.bitcoin_diagnostics_copied, 0).show();
                return;
            case 2:
                int i2 = BitcoinWatchOnlySendActivity.INITIAL_STATE;
                ClipboardManager clipboardManager2 = (ClipboardManager) bitcoinWatchOnlySendActivity.getSystemService("clipboard");
                if (clipboardManager2 == null) {
                    return;
                }
                // Each nested check returns quietly, so no clip, an empty clip or a first item
                // without text leaves the recipient field as it was; only the first item is read.
                if (clipboardManager2.hasPrimaryClip()) {
                    if (clipboardManager2.getPrimaryClip() != null) {
                        if (clipboardManager2.getPrimaryClip().getItemCount() > 0) {
                            CharSequence text = clipboardManager2.getPrimaryClip().getItemAt(0).getText();
                            if (text != null) {
                                bitcoinWatchOnlySendActivity.recipientInput.setText(text);
                                // Moves the cursor to the end of the pasted text.
                                bitcoinWatchOnlySendActivity.recipientInput.setSelection(bitcoinWatchOnlySendActivity.recipientInput.getText().length());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Starts a scan with default ScanOptions through the activity's launcher.
                bitcoinWatchOnlySendActivity.saveLauncher.launch(new ScanOptions());
                return;
            default:
                // Prevents a second send from being queued while the flag is set; the flag is
                // raised below before the task is submitted.
                if (bitcoinWatchOnlySendActivity.loading) {
                    return;
                }
                // Null editor text becomes an empty string, which still goes through address
                // validation.
                String h = bitcoinWatchOnlySendActivity.recipientInput.getText() == null ? "" : EditTextUtils.readText(bitcoinWatchOnlySendActivity.recipientInput);
                // Only address type 1 is accepted; any other result shows the invalid-recipient
                // message and stops before the amount is read.
                if (AddressValidator.getAddressType(h) != 1) {
                    bitcoinWatchOnlySendActivity.statusText.setText(R.string.bitcoin_send_invalid_recipient);
                    return;
                }
                // The amount is converted to satoshis, and a result of zero or below is rejected,
                // so no task is scheduled.
                long parseBtcToSats = BitcoinUtils.parseBtcToSats(bitcoinWatchOnlySendActivity.amountInput.getText() != null ? bitcoinWatchOnlySendActivity.amountInput.getText().toString() : "");
                if (parseBtcToSats <= 0) {
                    bitcoinWatchOnlySendActivity.statusText.setText(R.string.bitcoin_send_invalid_amount);
                    return;
                }
                // Without the watch account key in the launching intent, the screen closes instead
                // of sending.
                String stringExtra = bitcoinWatchOnlySendActivity.getIntent().getStringExtra("watch_account_key");
                if (stringExtra == null) {
                    bitcoinWatchOnlySendActivity.finish();
                    return;
                } else {
                    // The flag is set on the click thread before the task runs, so a quick second
                    // tap hits the guard above.
                    bitcoinWatchOnlySendActivity.loading = true;
                    bitcoinWatchOnlySendActivity.setLoading(true);
                    bitcoinWatchOnlySendActivity.statusText.setText(R.string.bitcoin_watch_only_syncing_utxo);
                    // The account key, recipient and satoshi amount go to the background task, and
                    // the listener does not wait for it.
                    bitcoinWatchOnlySendActivity.executor.execute(new WalletTask3(bitcoinWatchOnlySendActivity, stringExtra, h, parseBtcToSats));
                    return;
                }
        }
    }
}
