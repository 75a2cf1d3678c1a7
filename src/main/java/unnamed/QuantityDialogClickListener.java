package unnamed;

import android.view.View;

/**
 * Buttons of the quantity sheet: 0 confirms the amount for the asset row given, 1 fills in the
 * cap given.
 */
public final class QuantityDialogClickListener implements View.OnClickListener {
    public final QuantityDialog dialog;
    public final int value;
    public final int kind;

    public QuantityDialogClickListener(QuantityDialog dialog, int value, int kind) {
        this.dialog = dialog;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            dialog.quantitySelector.set(value);
            return;
        }
        dialog.activity.selectionAdapter.updateSelectedBalance(value, dialog.quantitySelector.getQuantity());
        dialog.dismiss();
    }
}
