package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog whose button it sits on; the kind only tells the call sites apart.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissDialogClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
