package unnamed;

import com.taltalor.app.swap.rango.RangoAsset;

/**
 * Hears the asset the user picked from a list of swap assets.
 */
public interface AssetSelectionListener {
    void onAssetChosen(RangoAsset asset);
}
