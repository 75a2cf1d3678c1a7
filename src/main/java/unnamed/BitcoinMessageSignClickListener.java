/*
 * Handles taps on the Bitcoin message signing screen, with action choosing what a tap does; the
 * listener keeps no state beyond that code and reads and writes the activity's fields directly.
 * Sign and verify follow the same shape: drop the tap if busy is set, validate inputs in a fixed
 * order, log the outcome through updateDiagnostics, then set busy and hand the work off. Sign goes
 * to the authenticator with a MessengerIpcClient, and verify goes to the activity's executor as a
 * DispatchTask2. The other actions change fields, the clipboard or the diagnostics panel right
 * away.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalor.app.ui.BitcoinMessageSignActivity;
import com.evmusdt.wallet.R;

public final class BitcoinMessageSignClickListener implements View.OnClickListener {

    public final int action; // 0=diagnostics, 1=sign, 2=verify, 3=useWalletAddress, 4=paste, 5=copy, 6=clear, other=toggleDiagnostics

    public final BitcoinMessageSignActivity activity;

    public BitcoinMessageSignClickListener(BitcoinMessageSignActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BitcoinMessageSignActivity bitcoinMessageSignActivity = this.activity;
        switch (this.action) {
            case 0: { // diagnostics copy
                int unused = BitcoinMessageSignActivity.UNUSED_FLAG;
                String diagnostics = bitcoinMessageSignActivity.buildDiagnostics();
                ClipboardManager diagClipboard = (ClipboardManager) bitcoinMessageSignActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // A missing clipboard service only skips the copy; the toast below is shown either
                // way.
                if (diagClipboard != null) {
                    diagClipboard.setPrimaryClip(ClipData.newPlainText("ExampleWallet BTC message diagnostics", diagnostics));
                }
                Toast.makeText(bitcoinMessageSignActivity, R.string.bitcoin_message_diagnostics_copied, Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: { // sign
                // Taps arriving while an earlier sign or verify still holds busy are ignored, with
                // no message or diagnostics entry.
                if (bitcoinMessageSignActivity.busy.get()) return;
                String addr = BitcoinMessageSignActivity.normalizedText(bitcoinMessageSignActivity.addressInput);
                String msg = BitcoinMessageSignActivity.rawText(bitcoinMessageSignActivity.messageInput);
                // This check comes before message validation, so a watch-only or wallet-less
                // screen reports the watch-only status even when the message is empty.
                if (bitcoinMessageSignActivity.watchOnly || bitcoinMessageSignActivity.wallet == null) {
                    bitcoinMessageSignActivity.updateDiagnostics("sign", 0, "unavailable-watch-only", "");
                    bitcoinMessageSignActivity.statusText.setText(R.string.bitcoin_message_watch_only);
                    return;
                }
                if (msg.isEmpty()) {
                    bitcoinMessageSignActivity.updateDiagnostics("sign", 0, "validation-failed", "message-required");
                    bitcoinMessageSignActivity.messageLayout.setError(bitcoinMessageSignActivity.getString(R.string.bitcoin_message_required));
                    bitcoinMessageSignActivity.messageInput.requestFocus();
                    return;
                }
                // Signing is allowed only for the screen's own walletAddress. An empty address
                // field also fails here, reported as address-mismatch, unless walletAddress is
                // itself empty.
                if (!bitcoinMessageSignActivity.walletAddress.equals(addr)) {
                    bitcoinMessageSignActivity.updateDiagnostics("sign", 0, "validation-failed", "address-mismatch");
                    bitcoinMessageSignActivity.addressLayout.setError(bitcoinMessageSignActivity.getString(R.string.bitcoin_message_address_mismatch));
                    bitcoinMessageSignActivity.addressInput.requestFocus();
                    return;
                }
                int checkedId = this.activity.formatGroup.getCheckedRadioButtonId();
                // The BIP322 radio button gives 2; any other checked id, including -1 when nothing
                // is checked, gives 1.
                int format = (checkedId == R.id.bitcoin_message_format_bip322) ? 2 : 1;
                bitcoinMessageSignActivity.updateDiagnostics("sign", 0, "requested", "");
                // Busy is set before authenticate is called, so repeat taps while authentication
                // is pending stop at the busy check above.
                bitcoinMessageSignActivity.setBusy(true);
                bitcoinMessageSignActivity.statusText.setText(R.string.bitcoin_message_signing);
                // The callback object gets the already-validated address and message plus the
                // chosen format, so what reaches signing is what was checked above, not whatever
                // the fields hold later.
                MessengerIpcClient signCallbackHandler = new MessengerIpcClient(bitcoinMessageSignActivity, addr, msg, format);
                bitcoinMessageSignActivity.authenticator.authenticate(bitcoinMessageSignActivity.wallet, bitcoinMessageSignActivity, signCallbackHandler, true);
                return;
            }
            case 2: { // verify
                if (bitcoinMessageSignActivity.busy.get()) return;
                String addr2 = BitcoinMessageSignActivity.normalizedText(bitcoinMessageSignActivity.addressInput);
                String msg2 = BitcoinMessageSignActivity.rawText(bitcoinMessageSignActivity.messageInput);
                String sig = BitcoinMessageSignActivity.normalizedText(bitcoinMessageSignActivity.signatureInput);
                // Unlike sign, verify needs no wallet, so it also runs in watch-only mode. The
                // checks go message, signature, address, and only the first failing field gets an
                // error and focus.
                if (msg2.isEmpty()) {
                    bitcoinMessageSignActivity.updateDiagnostics("verify", 0, "validation-failed", "message-required");
                    bitcoinMessageSignActivity.messageLayout.setError(bitcoinMessageSignActivity.getString(R.string.bitcoin_message_required));
                    bitcoinMessageSignActivity.messageInput.requestFocus();
                    return;
                }
                if (sig.isEmpty()) {
                    bitcoinMessageSignActivity.updateDiagnostics("verify", 0, "validation-failed", "signature-required");
                    bitcoinMessageSignActivity.signatureLayout.setError(bitcoinMessageSignActivity.getString(R.string.bitcoin_message_signature_required));
                    bitcoinMessageSignActivity.signatureInput.requestFocus();
                    return;
                }
                if (addr2.isEmpty()) {
                    bitcoinMessageSignActivity.updateDiagnostics("verify", 0, "validation-failed", "address-required");
                    bitcoinMessageSignActivity.addressLayout.setError(bitcoinMessageSignActivity.getString(R.string.bitcoin_message_address));
                    bitcoinMessageSignActivity.addressInput.requestFocus();
                    return;
                }
                bitcoinMessageSignActivity.updateDiagnostics("verify", 0, "requested", "");
                bitcoinMessageSignActivity.setBusy(true);
                bitcoinMessageSignActivity.statusText.setText(R.string.bitcoin_message_verifying);
                // Verification is queued on executor, so onClick returns at once with busy still
                // set.
                bitcoinMessageSignActivity.executor.execute(new DispatchTask2(bitcoinMessageSignActivity, addr2, msg2, sig, 0));
                return;
            }
            case 3: { // useWalletAddress
                // Overwrites whatever the user typed in the address field.
                bitcoinMessageSignActivity.addressInput.setText(bitcoinMessageSignActivity.walletAddress);
                return;
            }
            case 4: { // paste
                int unused2 = BitcoinMessageSignActivity.UNUSED_FLAG;
                ClipboardManager pasteClipboard = (ClipboardManager) bitcoinMessageSignActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first clip item is used; a clip with no text leaves the signature field
                // unchanged.
                if (pasteClipboard != null && pasteClipboard.hasPrimaryClip()) {
                    ClipData clip = pasteClipboard.getPrimaryClip();
                    if (clip != null && clip.getItemCount() != 0) {
                        CharSequence text = clip.getItemAt(0).getText();
                        if (text != null) {
                            // Surrounding whitespace is trimmed, then the cursor is moved to the
                            // end of the pasted text.
                            bitcoinMessageSignActivity.signatureInput.setText(text.toString().trim());
                            bitcoinMessageSignActivity.signatureInput.setSelection(bitcoinMessageSignActivity.signatureInput.getText().length());
                        }
                    }
                }
                return;
            }
            case 5: { // copySignature
                String signature = BitcoinMessageSignActivity.normalizedText(bitcoinMessageSignActivity.signatureInput);
                // An empty signature copies nothing and shows no toast.
                if (!signature.isEmpty()) {
                    ProcessNameUtils.copyToClipboard(bitcoinMessageSignActivity, "Bitcoin signature", signature);
                    Toast.makeText(bitcoinMessageSignActivity, R.string.bitcoin_message_signature_copied, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 6: { // clear
                // Only the signature field, its error and the status text are cleared; address and
                // message stay as they are.
                bitcoinMessageSignActivity.signatureInput.setText("");
                bitcoinMessageSignActivity.signatureLayout.setError(null);
                bitcoinMessageSignActivity.statusText.setText("");
                return;
            }
            default: { // toggleDiagnostics
                // Visibility before the tap decides the toggle: a visible panel is hidden, and
                // anything else, including INVISIBLE, is shown.
                boolean wasVisible = bitcoinMessageSignActivity.diagnosticsContent.getVisibility() == View.VISIBLE;
                bitcoinMessageSignActivity.diagnosticsContent.setVisibility(wasVisible ? View.GONE : View.VISIBLE);
                ((TextView) bitcoinMessageSignActivity.findViewById(R.id.bitcoin_message_diagnostics_arrow)).setText(wasVisible ? "\u203A" : "\u2304");
                // Diagnostics are refreshed only when the panel opens, so this toggle does not
                // update a panel it hides.
                if (!wasVisible) {
                    bitcoinMessageSignActivity.refreshDiagnostics();
                }
                return;
            }
        }
    }
}
