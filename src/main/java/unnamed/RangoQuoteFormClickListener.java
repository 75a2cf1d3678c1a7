package unnamed;

import com.journeyapps.barcodescanner.ScanOptions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoRecipientResolver;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.evmusdt.wallet.R;

/**
 * Dispatches the quote screen's clicks by action code: 0 to 2 pick an amount fraction, 3 swaps
 * assets, 4 toggles advanced settings, 5 to 7 set the recipient, 8 and 9 open asset pickers, 10
 * runs the quote action, any other code copies the diagnostic.
 */
public final class RangoQuoteFormClickListener implements View.OnClickListener {
    public final int action;
    public final RangoQuoteActivity activity;

    public RangoQuoteFormClickListener(RangoQuoteActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RangoQuoteActivity quoteActivity = this.activity;
        switch (this.action) {
            case 0:
                // The fraction is stored before it is applied, so the activity keeps the chosen
                // share for later use.
                quoteActivity.pendingFraction = 0.25;
                quoteActivity.applyBalanceFraction(0.25);
                return;
            case 1:
                quoteActivity.pendingFraction = 0.5;
                quoteActivity.applyBalanceFraction(0.5);
                return;
            case 2:
                quoteActivity.pendingFraction = 1.0;
                quoteActivity.applyBalanceFraction(1.0);
                return;
            case 3: {
                // Swap source and destination assets
                RangoAsset previousSource = quoteActivity.sourceAsset;
                quoteActivity.sourceAsset = quoteActivity.destinationAsset;
                quoteActivity.destinationAsset = previousSource;
                // Only the new source asset's chain address is reloaded. A null lookup result
                // leaves that address empty instead of failing.
                if (quoteActivity.sourceAsset.isBitcoin()) {
                    String[] addresses = AccountKeyLookup.bitcoinAccount(quoteActivity, quoteActivity.wallet.address);
                    quoteActivity.sourceAddress = RangoRecipientResolver.resolve(quoteActivity, quoteActivity.wallet, quoteActivity.sourceAsset);
                    quoteActivity.bitcoinAddress = addresses != null ? addresses[1] : "";
                    // Marked not loaded because the source asset has just changed.
                    quoteActivity.balanceKnown = false;
                } else if (quoteActivity.sourceAsset.isSolana() || quoteActivity.sourceAsset.isTron()) {
                    String[] addresses = AccountKeyLookup.getKeys(quoteActivity, quoteActivity.wallet.address);
                    if (quoteActivity.sourceAsset.isSolana()) {
                        quoteActivity.solanaAddress = addresses != null ? addresses[1] : "";
                    } else {
                        // Tron reads index 0 of the same lookup, while Solana reads index 1.
                        quoteActivity.tronAddress = addresses != null ? addresses[0] : "";
                    }
                }
                quoteActivity.refreshAssetLabels();
                quoteActivity.updateExecutionNotice();
                // Both assets are rebound before the old quote state is reset, and a new quote is
                // requested only at the end.
                quoteActivity.clearQuotes();
                // Only the user's own address is re-resolved for the new destination chain. A
                // pasted or picked address is kept as it is.
                if (quoteActivity.recipientIsMine) {
                    quoteActivity.setDestinationAddress(RangoRecipientResolver.resolve(quoteActivity, quoteActivity.wallet, quoteActivity.destinationAsset));
                }
                quoteActivity.updateRecipientNetwork();
                quoteActivity.updateQuoteButton();
                quoteActivity.requestQuotes();
                return;
            }
            case 4: {
                boolean visible = quoteActivity.slippageLayout.getVisibility() == 0;
                quoteActivity.slippageLayout.setVisibility(visible ? 8 : 0);
                quoteActivity.advancedToggleButton.setIconResource(R.drawable.ic_settings_advanced);
                return;
            }
            case 5: {
                ClipboardManager clipboardManager = (ClipboardManager) quoteActivity.getSystemService("clipboard");
                if (clipboardManager != null && clipboardManager.hasPrimaryClip()
                        && clipboardManager.getPrimaryClip() != null
                        && clipboardManager.getPrimaryClip().getItemCount() != 0) {
                    // Only the first clip item is used, and a null text becomes an empty string.
                    CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(quoteActivity);
                    // Cleared first so that a later asset swap does not overwrite the pasted
                    // address.
                    quoteActivity.setRecipientMine(false);
                    quoteActivity.setDestinationAddress(RangoRecipientResolver.normalizeScannedAddress(text != null ? text.toString() : ""));
                    quoteActivity.updateRecipientNetwork();
                    quoteActivity.updateQuoteButton();
                }
                return;
            }
            case 6:
                quoteActivity.resultLauncher.launch(new ScanOptions());
                return;
            case 7: {
                Wallet wallet = quoteActivity.wallet;
                RangoAsset destinationAsset = quoteActivity.destinationAsset;
                // An empty current address is passed when the recipient is the user's own.
                String currentDestinationAddress = !quoteActivity.recipientIsMine ? quoteActivity.getDestinationAddress() : "";
                RangoQuoteCallback callback = new RangoQuoteCallback(quoteActivity, 19);
                // Without a wallet or destination asset, the picker is not shown and the click
                // does nothing.
                if (wallet != null && destinationAsset != null) {
                    RecipientPickerDialog recipientPickerDialog = new RecipientPickerDialog(quoteActivity, wallet, destinationAsset, currentDestinationAddress, callback);
                    recipientPickerDialog.load();
                    recipientPickerDialog.dialog.show();
                }
                return;
            }
            case 8:
                quoteActivity.showAssetPicker(true);
                return;
            case 9:
                quoteActivity.showAssetPicker(false);
                return;
            case 10:
                quoteActivity.requestQuotes();
                return;
            default:
                // Nothing is copied when no diagnostic exists yet.
                if (quoteActivity.lastDiagnostic != null) {
                    ClipboardManager clipboardManager = (ClipboardManager) quoteActivity.getSystemService("clipboard");
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("Rango quote diagnostic", quoteActivity.lastDiagnostic.toCopyText()));
                        Toast.makeText(quoteActivity, R.string.rango_diagnostic_copied, 0).show();
                    }
                }
                return;
        }
    }
}
