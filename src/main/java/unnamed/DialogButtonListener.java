package unnamed;

import android.app.Dialog;
import android.view.View;

import com.taltalor.app.ui.ImportWalletActivity;

/**
 * Closes a dialog from its button. The target is either the dialog itself or the import screen,
 * whose current dialog is closed (kinds 0 and 1: the watch-exists notice and the import error).
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof ImportWalletActivity) {
            Dialog dialog = ((ImportWalletActivity) target).dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            ((Dialog) target).dismiss();
        }
    }
}
