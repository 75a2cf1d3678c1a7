package unnamed;

import android.content.DialogInterface;

/**
 * The negative button of an input dialog: nothing is saved and the dialog closes.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
