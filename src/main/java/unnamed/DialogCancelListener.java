/*
 * Forwards a dialog cancel to the fragment's onCancel, passing the fragment's current dialog
 * rather than the one that fired. If the fragment holds no dialog, the cancel is ignored.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final androidx.fragment.app.DialogFragment fragment;

    public DialogCancelListener(androidx.fragment.app.DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        androidx.fragment.app.DialogFragment fragment = this.fragment;
        if (fragment.getDialog() != null) {
            fragment.onCancel(fragment.getDialog());
        }
    }
}
