package unnamed;

import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoRecipientResolver;
import com.taltalor.app.ui.LifiQuoteActivity;

/**
 * Takes the asset picked on the LI.FI quote screen as its new source or target. A new source
 * reloads the balance; a new target refills the recipient while it is the wallet's own.
 * Either way the previous quote no longer applies.
 */
public final class AssetSelectListener implements AssetSelectionListener {
    public final LifiQuoteActivity activity;
    public final boolean targetAssets;

    public AssetSelectListener(LifiQuoteActivity activity, boolean targetAssets) {
        this.activity = activity;
        this.targetAssets = targetAssets;
    }

    @Override
    public void onAssetChosen(RangoAsset asset) {
        onAssetSelected(asset);
    }

    public void onAssetSelected(RangoAsset asset) {
        LifiQuoteActivity screen = activity;
        screen.assetPickerDialog = null;
        screen.currentQuote = null;
        screen.quoteContainer.removeAllViews();
        if (targetAssets) {
            screen.destinationAsset = asset;
            screen.toAssetButton.setText(asset.displayName);
            if (screen.prefillRecipient) {
                screen.setDestinationAddress(RangoRecipientResolver.resolve(screen, screen.wallet, asset));
            }
            screen.updateRecipientSummary();
        } else {
            screen.sourceAsset = asset;
            screen.fromAssetButton.setText(asset.displayName);
            screen.refreshSourceBalance();
        }
    }
}
