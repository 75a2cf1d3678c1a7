/*
 * Handles a button in a dialog shown over SolanaSwapActivity. Both branches dismiss the dialog
 * first; kind 0 then finishes the activity, and every other kind calls proceed on it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.taltalor.app.ui.SolanaSwapActivity;

public final class SolanaSwapClickListener implements View.OnClickListener
{
    public final int kind;
    public final SolanaSwapActivity activity;
    public final ActionDialog dialog;

    public SolanaSwapClickListener(SolanaSwapActivity activity, ActionDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Assigning to Dialog requires ActionDialog to be a Dialog subclass. This local shadows
        // the field.
        Dialog dialog = this.dialog;
        switch(this.kind)
        {
            case 0:
                dialog.dismiss();
                this.activity.finish();
                break;
            default:
                dialog.dismiss();
                this.activity.proceed();
                break;
        }
    }
}
