/*
 * Toggles the selection of one NFT asset row when it is clicked. Selecting refreshes the host
 * activity's selection and then either opens a quantity dialog, for assets held in multiples, or
 * records a selected balance of 1. Deselecting zeroes the selected balance and redraws the row.
 * The row's checkbox is set last in either case.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.ui.Erc1155AssetSelectActivity;
import com.taltalor.app.widget.QuantitySelector;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AssetSelectClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final NFTAsset asset;
    public final int position;
    public final AssetSelectViewHolder holder;

    public AssetSelectClickListener(MultiTypeAdapter adapter, NFTAsset asset, int position, AssetSelectViewHolder holder) {
        this.adapter = adapter;
        this.asset = asset;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The new state inverts the bound asset's flag, but it is written to the entry now at
        // position in the adapter's list.
        boolean next = !asset.isSelected();
        AssetSelectionHost host = (AssetSelectionHost) adapter.host;
        ArrayList items = (ArrayList) adapter.items;
        // Each list item is a Pair whose second element is the NFTAsset.
        NFTAsset selectedAsset = (NFTAsset) ((Pair) items.get(this.position)).second;
        selectedAsset.setSelected(next);

        if (next) {
            Erc1155AssetSelectActivity erc1155AssetSelectActivity = (Erc1155AssetSelectActivity) host;
            erc1155AssetSelectActivity.refreshSelection();
            if (selectedAsset.isAssetMultiple()) {
                // set up the quantity dialog, capped at the asset's balance
                // The dialog's cap is the balance narrowed to an int.
                int maxAmount = selectedAsset.getBalance().intValue();
                QuantityDialog dialog = erc1155AssetSelectActivity.quantityDialog;
                QuantitySelector selector = dialog.quantitySelector;
                selector.maxQuantity = maxAmount;
                selector.listener = dialog;
                selector.decrementButton.setOnClickListener(new QuantityStepListener(selector, 0));
                selector.incrementButton.setOnClickListener(new QuantityStepListener(selector, 1));
                TextView quantityInput = selector.quantityInput;
                quantityInput.setOnEditorActionListener(selector);
                // Removing the selector as a text watcher before adding it keeps a single
                // registration when the shared dialog is wired again on a later click.
                quantityInput.removeTextChangedListener(selector);
                quantityInput.addTextChangedListener(selector);
                // Re-applies the current quantity now that the selector's listeners are attached.
                selector.set(selector.quantity);
                TextView maxAmountText = dialog.maxAmountText;
                Context context = dialog.context;
                maxAmountText.setText(context.getString(R.string.input_amount_max, String.valueOf(maxAmount)));
                dialog.closeButton.setOnClickListener(new MultiClickListener(dialog, 28));
                // Confirm and cancel are bound to this row's position, and the max button to the
                // cap.
                dialog.confirmButton.setOnClickListener(new QuantityDialogClickListener(dialog, this.position, 0));
                dialog.maxButton.setOnClickListener(new QuantityDialogClickListener(dialog, maxAmount, 1));
                dialog.setOnCancelListener(new QuantityDialogCancelListener(dialog, this.position));
                // A quantity left above this asset's cap, say 5 against a cap of 3, is reset to 1.
                if (selector.getQuantity() > maxAmount) {
                    selector.set(1);
                }
                erc1155AssetSelectActivity.quantityDialog.show();
            } else {
                // Single assets skip the dialog and get a selected balance of 1 at this position.
                erc1155AssetSelectActivity.selectionAdapter.updateSelectedBalance(this.position, 1);
            }
        } else {
            ((Erc1155AssetSelectActivity) host).refreshSelection();
            selectedAsset.setSelectedBalance(BigDecimal.ZERO);
            adapter.updateItem(this.position);
        }
        holder.checkBox.setChecked(next);
    }
}
