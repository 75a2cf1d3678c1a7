package unnamed;

import android.content.DialogInterface;

/**
 * The quantity sheet was closed without confirming: the asset row it was opened for is no longer
 * selected.
 */
public final class QuantityDialogCancelListener implements DialogInterface.OnCancelListener {
    public final QuantityDialog dialog;
    public final int position;

    public QuantityDialogCancelListener(QuantityDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.activity.selectionAdapter.updateSelectedBalance(position, 0);
        dialog.activity.refreshSelection();
    }
}
