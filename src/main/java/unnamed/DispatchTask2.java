/*
 * Carries up to four untyped values and casts them according to kind when run. Kind 0 verifies a
 * Bitcoin signed message off the main thread, first as BIP322 and then in a 65-byte compatibility
 * format. It then posts a kind 1 task that shows the result on the activity's main handler. Kind 2
 * cancels a work item on each scheduler and then reschedules through Schedulers. Any other kind
 * renders a token script on a Web3TokenView.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import com.taltalor.app.entity.tokenscript.TokenScriptRenderCallback;
import com.taltalor.app.ui.BitcoinMessageSignActivity;
import com.taltalor.app.web3.Web3TokenView;
import com.evmusdt.wallet.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Runnable that performs one of several tasks, selected by {@code kind}.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * The two typed constructors set 1 and 3, so kinds 0 and 2 can only come from the
     * five-argument constructor.
     */
    public final int kind;

    public final Object target;

    public final Object third;

    public final Object first;

    public final Object second;

    public DispatchTask2(BitcoinMessageSignActivity bitcoinMessageSignActivity, KeyedObjectValue keyedObjectValue, String message, String signature) {
        this.kind = 1;
        this.target = bitcoinMessageSignActivity;
        this.third = keyedObjectValue;
        this.first = message;
        this.second = signature;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        Object target = this.target;
        switch (kind) {
            case 0:
                BitcoinMessageSignActivity bitcoinMessageSignActivity = (BitcoinMessageSignActivity) target;
                String address = (String) first;
                String message = (String) second;
                String signature = (String) third;
                int maxSignatureLength = BitcoinMessageSignActivity.MAX_SIGNATURE_LENGTH;
                CurveParameters secp256k1Curve = BitcoinSignedMessage.secp256k1Curve;
                KeyedObjectValue keyedObjectValue;
                verification: {
                    // Checks run in order (address, empty signature, length over 20000 chars), and
                    // each failure gives format 0 before any decoding is tried.
                    if (address.trim().isEmpty()) {
                        keyedObjectValue = new KeyedObjectValue("Bitcoin address is required", 0, false);
                    } else if (signature.trim().isEmpty()) {
                        keyedObjectValue = new KeyedObjectValue("Signature is required", 0, false);
                    } else if (signature.length() > 20000) {
                        keyedObjectValue = new KeyedObjectValue("Signature is too large", 0, false);
                    } else {
                        String trimmedSignature = signature.trim();
                        try {
                            // Success here reports format 2, while a false result or an exception
                            // falls through to the compatibility check.
                            if (BitcoinSignedMessage.verifySignature(address.trim(), message, trimmedSignature)) {
                                keyedObjectValue = new KeyedObjectValue("BIP322 signature verified", 2, true);
                                break verification;
                            }
                        } catch (Exception ignored) {
                            // fall back to the compatibility format below
                        }
                        try {
                            String trimmedAddress = address.trim();
                            byte[] signatureBytes = BitcoinSignedMessage.base64Decode(trimmedSignature);
                            boolean matches;
                            int header;
                            // Only a 65-byte signature whose first byte is 39..42 is tried, with r
                            // taken from bytes 1..32 and s from bytes 33..64, and anything else
                            // ends in the generic mismatch message.
                            if (signatureBytes.length == 65 && (header = signatureBytes[0] & 0xff) >= 39 && header <= 42) {
                                byte[] rBytes = Arrays.copyOfRange(signatureBytes, 1, 33);
                                byte[] sBytes = Arrays.copyOfRange(signatureBytes, 33, 65);
                                // header bytes 39..42 map onto recovery values 27..30
                                header -= 12;
                                byte[] vBytes = {(byte) header};
                                // The public key is recovered from the message hash and the r, s
                                // and v values, and the address derived from it must equal the
                                // trimmed address as an exact, case-sensitive string; for example,
                                // header 40 gives v 28.
                                matches = Bip84Derivation.addressFromPublicKey(BitcoinSignedMessage.uncompressedPublicKey(org.web3j.crypto.Sign.signedMessageHashToKey(BitcoinSignedMessage.bitcoinMessageHash(message), new org.web3j.crypto.Sign.SignatureData(vBytes, rBytes, sBytes))))
                                        .equals(trimmedAddress);
                            } else {
                                matches = false;
                            }
                            if (matches) {
                                keyedObjectValue = new KeyedObjectValue("Compatibility signature verified", 1, true);
                                break verification;
                            }
                        } catch (Exception e) {
                            // Any exception here, such as a failed base64 decode, is reported with
                            // its own message, which can be null.
                            keyedObjectValue = new KeyedObjectValue(e.getMessage(), 0, false);
                            break verification;
                        }
                        // Reached only when the compatibility check ran without an exception and
                        // did not match.
                        keyedObjectValue = new KeyedObjectValue("The signature does not match the address and message", 0, false);
                    }
                }
                // The result goes into the third slot of a kind 1 task, and the original message
                // and signature go with it for diagnostics.
                bitcoinMessageSignActivity.mainHandler.post(new DispatchTask2(bitcoinMessageSignActivity, keyedObjectValue, message, signature));
                return;
            case 1:
                BitcoinMessageSignActivity bitcoinMessageSignActivity2 = (BitcoinMessageSignActivity) target;
                KeyedObjectValue keyedObjectValue2 = (KeyedObjectValue) third;
                String message2 = (String) first;
                String signature2 = (String) second;
                int maxSignatureLength2 = BitcoinMessageSignActivity.MAX_SIGNATURE_LENGTH;
                // If the activity is no longer alive, the result is dropped and the busy state is
                // left unchanged.
                if (bitcoinMessageSignActivity2.isAlive()) {
                    bitcoinMessageSignActivity2.setBusy(false);
                    boolean success = keyedObjectValue2.success;
                    int format = keyedObjectValue2.format;
                    if (success) {
                        bitcoinMessageSignActivity2.updateDiagnostics("verify", format, "verified", "");
                        // Format 2 picks the BIP322 label, and any other successful format picks
                        // the compatibility label.
                        bitcoinMessageSignActivity2.statusText.setText(bitcoinMessageSignActivity2.getString(R.string.bitcoin_message_verified, bitcoinMessageSignActivity2.getString(format == 2 ? R.string.bitcoin_message_format_bip322 : R.string.bitcoin_message_format_compatibility)));
                        return;
                    } else {
                        // The failure diagnostics combine the error text with the message and
                        // signature that were checked.
                        bitcoinMessageSignActivity2.updateDiagnostics("verify", format, "invalid", DiagnosticsFormatter.format("WalletError", (String) keyedObjectValue2.message, message2, signature2));
                        bitcoinMessageSignActivity2.statusText.setText(R.string.bitcoin_message_invalid);
                        return;
                    }
                }
                return;
            case 2:
                // For this kind, target holds the scheduler list, first the generational work id,
                // second the configuration and third the database.
                List list = (List) target;
                androidx.work.impl.model.WorkGenerationalId workId = (androidx.work.impl.model.WorkGenerationalId) first;
                androidx.work.Configuration configuration = (androidx.work.Configuration) second;
                WorkDatabase workDatabase = (WorkDatabase) third;
                Iterator it = list.iterator();
                // Every scheduler cancels the work before the same list is passed to schedule.
                while (it.hasNext()) {
                    ((androidx.work.impl.Scheduler) it.next()).cancel(workId.getWorkSpecId());
                }
                androidx.work.impl.Schedulers.schedule(configuration, workDatabase, list);
                return;
            default:
                // Arguments are passed in the order first, third, second, which matches where the
                // kind 3 constructor stores the two strings and the callback.
                Web3TokenView.renderTokenScript((Web3TokenView) target, (String) first, (TokenScriptRenderCallback) third, (String) second);
                return;
        }
    }

    /**
     * The callback is stored in third and str2 in second, which is the order the default branch
     * reads them back.
     */
    public DispatchTask2(Web3TokenView web3TokenView, String str, TokenScriptRenderCallback callback, String str2) {
        this.kind = 3;
        this.target = web3TokenView;
        this.first = str;
        this.third = callback;
        this.second = str2;
    }

    /**
     * The meaning of each slot depends on kind, and the casts in run throw ClassCastException if
     * the values do not fit that kind.
     */
    public DispatchTask2(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
