/*
 * Sets up an input dialog each time it is shown. It focuses the text field, asks for the soft
 * keyboard, and attaches a ConfirmClickListener to the positive button. That listener gets the
 * same account, callback, sheet, dialog, field, activity and layout that are passed here.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class DialogShowListener implements DialogInterface.OnShowListener
{
    public final BitcoinAccount owner;
    public final AlertDialog dialog;
    public final androidx.fragment.app.FragmentActivity fragmentActivity;
    public final TextInputLayout inputLayout;
    public final EditText inputField;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final BalanceFetchCallback viewModel;

    public DialogShowListener(final BitcoinAccount owner, final BalanceFetchCallback viewModel, final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, final AlertDialog dialog, final EditText inputField, final androidx.fragment.app.FragmentActivity fragmentActivity, final TextInputLayout inputLayout) {
        this.inputField = inputField;
        this.dialog = dialog;
        this.fragmentActivity = fragmentActivity;
        this.owner = owner;
        this.inputLayout = inputLayout;
        this.bottomSheet = bottomSheet;
        this.viewModel = viewModel;
    }
    
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        this.inputField.requestFocus();
        if (this.dialog.getWindow() != null) {
            // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, which opens the keyboard for the focused
            // field. The call is skipped when the dialog has no window.
            this.dialog.getWindow().setSoftInputMode(5);
        }
        // -1 is BUTTON_POSITIVE. AlertDialog only returns its buttons after the dialog is shown,
        // which is why this is done in onShow. Setting the listener directly replaces the dialog's
        // own handler, which would dismiss on click, so the dialog stays open until that listener
        // closes it.
        this.dialog.getButton(-1).setOnClickListener(new ConfirmClickListener(this.owner, this.viewModel, this.bottomSheet, this.dialog, this.inputField, this.fragmentActivity, this.inputLayout));
    }
}
