package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalor.app.ui.Erc1155AssetSelectActivity;
import com.taltalor.app.widget.QuantitySelector;
import com.evmusdt.wallet.R;

/**
 * Asks how many units of a multi-unit asset to send. The asset screen sets the cap and the
 * buttons' listeners each time it opens the sheet for an asset.
 */
public final class QuantityDialog extends BottomSheetDialog implements QuantitySelector.Listener {
    public final Erc1155AssetSelectActivity activity;
    public final Context context;
    public final QuantitySelector quantitySelector;
    public final TextView maxAmountText;
    public final View closeButton;
    public final View confirmButton;
    public final View maxButton;

    public QuantityDialog(Erc1155AssetSelectActivity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        View view = View.inflate(activity, R.layout.dialog_asset_quantity, null);
        setContentView(view);
        quantitySelector = view.findViewById(R.id.quantity_selector);
        maxAmountText = view.findViewById(R.id.text_max_amount);
        closeButton = view.findViewById(R.id.image_close);
        confirmButton = view.findViewById(R.id.button_confirm);
        maxButton = view.findViewById(R.id.button_max);
    }

    /** Only a positive amount can be confirmed. */
    @Override
    public void onQuantityChanged(int quantity) {
        confirmButton.setEnabled(quantity > 0);
    }
}
