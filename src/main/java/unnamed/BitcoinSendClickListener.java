/*
 * Handles every click on the Bitcoin send screen, with the action number chosen at construction
 * deciding which behavior runs against the activity. The actions close the screen, copy the status
 * text, paste a recipient, launch the barcode scanner, fill in the whole balance, start a preview,
 * unlock after a preview, or open the draft transaction. Any state read or changed lives on the
 * activity, such as balanceSats, sendMax, busy, previewResult and draftTxid.
 */
package unnamed;

import com.journeyapps.barcodescanner.ScanOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.taltalor.app.ui.BitcoinSendActivity;
import com.evmusdt.wallet.R;

public final class BitcoinSendClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 select a branch in onClick, and any other value opens the draft transaction
     * page.
     */
    public final int action;
    public final BitcoinSendActivity activity;

    public BitcoinSendClickListener(BitcoinSendActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                int i = BitcoinSendActivity.UNSET_VALUE;
                activity.finish();
                return;
            case 1:
                CharSequence charSequence = activity.statusText.getText();
                // Null status text is treated as empty, so nothing is copied.
                String diagnostics = charSequence == null ? "" : activity.statusText.getText().toString();
                // Blank status text copies nothing and shows no toast.
                if (!diagnostics.trim().isEmpty()) {
                    ClipboardManager clipboard =
                            (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("SeaHorse diagnostics", diagnostics));
                    }
                    // The toast still shows when no clipboard service is available.
                    Toast.makeText(activity, R.string.bitcoin_diagnostics_copied, Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                int i2 = BitcoinSendActivity.UNSET_VALUE;
                ClipboardManager manager =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Each check guards the next call, so no service, no clip or an empty clip leaves
                // the recipient unchanged.
                if (manager != null
                        && manager.hasPrimaryClip()
                        && manager.getPrimaryClip() != null
                        && manager.getPrimaryClip().getItemCount() > 0) {
                    CharSequence text = manager.getPrimaryClip().getItemAt(0).getText();
                    if (text != null) {
                        activity.recipientInput.setText(text);
                        // Moves the caret to the end of the pasted text.
                        activity.recipientInput.setSelection(activity.recipientInput.getText().length());
                    }
                }
                return;
            case 3:
                activity.scanLauncher.launch(new ScanOptions());
                return;
            case 4:
                // A zero or negative balance leaves the amount field untouched and only shows the
                // too-large message.
                if (activity.balanceSats <= 0L) {
                    activity.setStatus(activity.getString(R.string.bitcoin_send_amount_too_large));
                } else {
                    activity.setStatus(activity.getString(R.string.bitcoin_send_max_note));
                    activity.amountInput.setText(BitcoinSendActivity.formatSats(activity.balanceSats));
                    activity.amountInput.setSelection(activity.amountInput.getText().length());
                    // The flag is set after the field text, and only when the balance is positive.
                    activity.sendMax = true;
                }
                return;
            case 5:
                int i3 = BitcoinSendActivity.UNSET_VALUE;
                activity.startPreview();
                return;
            case 6:
                // Runs only when busy is false and a preview result already exists.
                if (!activity.busy.get() && activity.previewResult != null) {
                    activity.setLoading(
                            activity.getString(R.string.bitcoin_send_unlocking), true);
                    // Shows the unlocking text as loading first, then asks injector to
                    // authenticate the wallet with a CallbackAdapter2 built from this activity.
                    activity.injector.authenticate(
                            activity.wallet,
                            activity,
                            new CallbackAdapter2(
                                    activity,
                                    20),
                            true);
                }
                return;
            default:
                // Without a draft txid the click does nothing. Otherwise the txid is appended to a
                // block explorer address and opened with ACTION_VIEW.
                if (activity.draftTxid != null) {
                    activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://mempool.space/tx/" + activity.draftTxid)));
                }
        }
    }
}
