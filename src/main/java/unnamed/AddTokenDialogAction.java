package unnamed;

import android.view.View;

import com.taltalor.app.ui.AddTokenActivity;

/**
 * Buttons of the add-token screen's dialogs: kind 1 ("try again") looks the address up again,
 * any other kind only closes the dialog.
 */
public final class AddTokenDialogAction implements View.OnClickListener {
    public final AddTokenActivity activity;
    public final int kind;

    public AddTokenDialogAction(AddTokenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AddTokenActivity host = this.activity;
        if (host.dialog != null) {
            host.dialog.dismiss();
        }
        if (kind == 1) {
            host.rescan();
        }
    }
}
