package com.taltalor.app.ui;

import unnamed.AssetSelectionHost;
import unnamed.BaseActivity;
import unnamed.MultiTypeAdapter;
import unnamed.QuantityDialog;

public class Erc1155AssetSelectActivity extends BaseActivity implements AssetSelectionHost {
    /** Asks how many units of a multi-unit asset to send; set up anew for each ticked asset. */
    public QuantityDialog quantityDialog;
    /** The rows of selectable assets, each a token id with its asset. */
    public MultiTypeAdapter selectionAdapter;
    /** How many assets are ticked, as of the last refreshSelection. */
    public int selectedCount;

    /**
     * Counts the ticked assets again and has the menu redrawn, so its actions follow the
     * selection.
     */
    public void refreshSelection() {
        selectedCount = selectionAdapter == null ? 0 : selectionAdapter.getSelectedAssets().size();
        invalidateOptionsMenu();
    }
}
