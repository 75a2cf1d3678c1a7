package unnamed;

import android.content.DialogInterface;

/**
 * What happens when a sign sheet closes. Kind 1: a sheet closed without the user's confirmation
 * tells the requester the signature was refused.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final SignConfirmDialog sheet;
    public final int kind;

    public DismissListener(SignConfirmDialog sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1 && !sheet.confirmed) {
            sheet.signCallback.cancelAuthentication();
        }
    }
}
