/*
 * Closes the dialog it was built with on each click of the view it is attached to, whatever its
 * kind.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * The close icon of a sheet dialog.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
