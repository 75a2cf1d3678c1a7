/*
 * Reports a failed Bitcoin send back to BitcoinSendActivity when run, with action choosing the
 * branch. Both branches first clear the loading state. Action 0 matches keywords in the error
 * message and shows the result as a field error or a status line, then adds wallet diagnostics if
 * any were given. Any other action walks the cause chain for node rejections about spent or
 * conflicting inputs. On a hit it marks the inputs as changed and rebuilds the preview; otherwise
 * it shows a generic failure followed by the diagnostics.
 */
package unnamed;

import com.taltalor.app.ui.BitcoinSendActivity;
import com.evmusdt.wallet.R;

import java.util.Locale;

public final class BitcoinSendFailureHandler implements Runnable {
    public final int action;
    public final BitcoinSendActivity activity;
    public final Exception error;
    public final String diagnostics;

    public BitcoinSendFailureHandler(BitcoinSendActivity bitcoinSendActivity, Exception exception, String diagnostics, int action) {
        this.action = action;
        this.activity = bitcoinSendActivity;
        this.error = exception;
        this.diagnostics = diagnostics;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        String diagnostics = this.diagnostics;
        Throwable error = this.error;
        BitcoinSendActivity bitcoinSendActivity = this.activity;
        switch (action) {
            case 0: {
                int unsetValue = BitcoinSendActivity.UNSET_VALUE;
                bitcoinSendActivity.setLoading("", false);
                // A null or blank message falls back to a fixed text, which matches no keyword
                // below and so becomes the status itself.
                String message = (error.getMessage() == null || error.getMessage().trim().isEmpty()) ? "Bitcoin transaction failed" : error.getMessage();
                String lowerCase = message.toLowerCase(Locale.ROOT);
                // Keywords are tested in this order and the first match wins, so "insufficient
                // funds for address" is reported as an amount problem, not an address one.
                // Matching uses a Locale.ROOT lowercase copy, so the case of the library text does
                // not matter.
                if (lowerCase.contains("insufficient") || lowerCase.contains("not enough")) {
                    // In bump mode there is no amount field to flag, so the shortage is reported
                    // as a status.
                    if (bitcoinSendActivity.bumpMode) {
                        bitcoinSendActivity.setStatus(bitcoinSendActivity.getString(R.string.bitcoin_bump_not_enough_coins));
                    } else {
                        bitcoinSendActivity.showFieldError(bitcoinSendActivity.amountLayout, R.string.bitcoin_send_amount_too_large, null);
                    }
                } else if (lowerCase.contains("address") || lowerCase.contains("script") || lowerCase.contains("recipient")) {
                    // When the entered address already passed validation, the library's message is
                    // shown as a status; otherwise the recipient field is marked invalid.
                    if (bitcoinSendActivity.addressValid) {
                        bitcoinSendActivity.setStatus(bitcoinSendActivity.getString(R.string.bitcoin_send_bdk_address_error, message));
                    } else {
                        bitcoinSendActivity.showFieldError(bitcoinSendActivity.recipientLayout, R.string.bitcoin_send_invalid_recipient, null);
                    }
                } else if (lowerCase.contains("database") || lowerCase.contains("sqlite") || lowerCase.contains("persist")) {
                    bitcoinSendActivity.setStatus(bitcoinSendActivity.getString(R.string.bitcoin_send_storage_failed));
                } else if (lowerCase.contains("dust")) {
                    bitcoinSendActivity.showFieldError(bitcoinSendActivity.amountLayout, R.string.bitcoin_send_output_below_dust, null);
                } else if (lowerCase.contains("watch-only") || lowerCase.contains("signing key")) {
                    bitcoinSendActivity.setStatus(bitcoinSendActivity.getString(R.string.bitcoin_send_watch_only));
                } else {
                    bitcoinSendActivity.setStatus(message);
                }
                // Diagnostics are optional; when present they go out in a second setStatus call
                // after the classified message.
                if (diagnostics == null || diagnostics.isEmpty()) {
                    return;
                }
                bitcoinSendActivity.setStatus(bitcoinSendActivity.getString(R.string.bitcoin_send_wallet_diagnostics, diagnostics));
                return;
            }
            default: {
                int unsetValue = BitcoinSendActivity.UNSET_VALUE;
                bitcoinSendActivity.setLoading("", false);
                // The rejection text may sit on a wrapped cause, so every level of getCause is
                // checked. For example, a wrapper whose cause says "txn-mempool-conflict" still
                // triggers the rebuild.
                while (error != null) {
                    String causeMessage = error.getMessage();
                    if (causeMessage != null) {
                        String lowerCaseCause = causeMessage.toLowerCase(Locale.ROOT);
                        if (lowerCaseCause.contains("bad-txns-inputs-missingorspent") || lowerCaseCause.contains("inputs-missingorspent") || lowerCaseCause.contains("missingorspent") || lowerCaseCause.contains("txn-mempool-conflict")) {
                            // These flags are set before resetPreview and startPreview, so the new
                            // preview starts with the inputs marked as changed and a refresh
                            // requested.
                            bitcoinSendActivity.inputsChanged = true;
                            bitcoinSendActivity.refreshAfterSpend = true;
                            bitcoinSendActivity.resetPreview();
                            bitcoinSendActivity.startPreview();
                            return;
                        }
                    }
                    error = error.getCause();
                }
                bitcoinSendActivity.setStatus(bitcoinSendActivity.getString(R.string.bitcoin_send_failure) + " " + diagnostics);
                return;
            }
        }
    }
}
