/*
 * Routes one asynchronous result into LifiQuoteActivity by mode. Balance results (modes 0, 1, 4,
 * 5, 6 and unknown modes) are checked against balanceRequestId and update maxSpendable,
 * balanceKnown or sourceBalanceView, either directly or through onBalanceLoaded. Picker results
 * (modes 2 and 3) are checked against pickerRequestId and go to the open assetPickerDialog. Older
 * callbacks are ignored only once the activity has changed the matching id.
 */
package unnamed;

import com.taltalor.app.ui.LifiQuoteActivity;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Delivers an asynchronous result to the activity; mode selects the handler, and results whose
// request id no longer matches the activity's current one are dropped.
public final class BalanceUpdateConsumer implements ThrowingConsumer {
    /**
     * Selects the switch branch in accept; 1 and any value not listed both take the chain-option
     * list path.
     */
    public final int mode;
    public final LifiQuoteActivity activity;
    /**
     * Compared at delivery with balanceRequestId or pickerRequestId, depending on mode; a mismatch
     * drops the result without touching the activity.
     */
    public final int requestId;

    public BalanceUpdateConsumer(LifiQuoteActivity activity, int requestId, int mode) {
        this.activity = activity;
        this.requestId = requestId;
        this.mode = mode;
    }

    @Override
    public final void accept(Object result) {
        final int requestId = this.requestId;
        final LifiQuoteActivity activity = this.activity;

        switch (mode) {
            case 0: {
                BitcoinFetchResult btc = (BitcoinFetchResult) result;
                // Stale results return before any parsing, so a superseded fetch never overwrites
                // the shown balance.
                if (requestId != activity.balanceRequestId) return;

                String text = btc.balance;
                BigDecimal btcBalance = BigDecimal.ZERO;
                // When isZero holds, the text is not parsed and zero is passed; unparseable text
                // also falls back to zero, while the raw text is still handed on for display.
                if (!btc.isZero()) {
                    try {
                        btcBalance = new BigDecimal(text);
                    } catch (RuntimeException e) {
                        btcBalance = BigDecimal.ZERO;
                    }
                }
                activity.onBalanceLoaded(text, btcBalance);
                break;
            }

            case 4: {
                TimestampedEntry balance = (TimestampedEntry) result;
                if (requestId != activity.balanceRequestId) return;

                long confirmedSat = balance.timestamp;
                BigDecimal.valueOf(balance.entry.updatedAt).movePointLeft(8);

                // Negative satoshi counts are clamped to zero, then scaled by eight decimal
                // places, e.g. 150000000 becomes 1.50000000.
                activity.maxSpendable = BigDecimal.valueOf(Math.max(0L, confirmedSat)).movePointLeft(8);
                activity.balanceKnown = true;
                activity.sourceBalanceView.setText(
                        activity.getString(
                                R.string.lifi_balance_btc_single_address,
                                BitcoinUtils.formatBtc(Math.max(0L, confirmedSat)),
                                BitcoinUtils.formatBtc(Math.max(0L, balance.entry.updatedAt))));

                // balanceKnown was just set, so this only depends on a positive pendingPercent,
                // which is reapplied now that the maximum is known.
                if (activity.pendingPercent > 0.0 && activity.balanceKnown) {
                    activity.applyBalancePercent(activity.pendingPercent);
                }
                break;
            }

            case 5: {
                Throwable error = (Throwable) result;
                if (requestId != activity.balanceRequestId) return;
                // Resetting both fields means any code reading them sees no known balance rather
                // than the previous one.
                activity.balanceKnown = false;
                activity.maxSpendable = BigDecimal.ZERO;
                activity.sourceBalanceView.setText(R.string.lifi_balance_unknown);
                break;
            }

            case 6: {
                BitcoinFetchResult btc = (BitcoinFetchResult) result;
                if (requestId != activity.balanceRequestId) return;

                String text = btc.balance;
                BigDecimal btcBalance = BigDecimal.ZERO;
                if (!btc.isZero()) {
                    try {
                        btcBalance = new BigDecimal(text);
                    } catch (RuntimeException e) {
                        btcBalance = BigDecimal.ZERO;
                    }
                }
                activity.onBalanceLoaded(text, btcBalance);
                break;
            }

            case 1:
            default: {
                List<ChainOption> options = (List<ChainOption>) result;
                if (requestId != activity.balanceRequestId) return;

                // The source asset's address is looked up in the returned list; with no match only
                // the label changes, and maxSpendable and balanceKnown keep their earlier values.
                ChainOption match = LifiQuoteActivity.findOptionById(activity.sourceAsset.address, options);
                if (match == null) {
                    activity.sourceBalanceView.setText(R.string.lifi_balance_unknown);
                } else {
                    BigDecimal balance;
                    try {
                        balance = new BigDecimal(match.balance);
                    } catch (RuntimeException e) {
                        balance = BigDecimal.ZERO;
                    }
                    activity.onBalanceLoaded(match.balance, balance);
                }
                break;
            }
            case 3: {
                // On failure the open picker is updated with an empty result.
                Throwable error = (Throwable) result;
                final Map positions = Collections.EMPTY_MAP;
                // Picker results use pickerRequestId, not balanceRequestId, so picker and balance
                // requests are superseded independently.
                if (requestId != activity.pickerRequestId) return;
                // A dismissed or never-created dialog is left alone, so a result arriving after
                // the picker closes is discarded.
                if (activity.assetPickerDialog != null && activity.assetPickerDialog.dialog.isShowing()) {
                    activity.assetPickerDialog.update(positions);
                }
                break;
            }

            case 2: {
                Map options = (Map) result;
                if (requestId != activity.pickerRequestId) return;
                if (activity.assetPickerDialog != null && activity.assetPickerDialog.dialog.isShowing()) {
                    activity.assetPickerDialog.update(options);
                }
                break;
            }
        }
    }
}
