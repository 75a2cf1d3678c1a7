package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A bottom sheet dialog that remembers its cancel settings, so a touch outside the sheet can be
 * checked against them: g0 is whether it may be cancelled, h0 whether a touch outside cancels
 * it, and i0 whether h0 was already set or read from the theme.
 */
public class CancelAwareSheetDialog extends AppCompatDialog {
    public boolean g0 = true;
    public boolean h0 = true;
    public boolean i0;

    public CancelAwareSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.g0 = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Cancelling on a touch outside makes the dialog cancelable as well.
        if (cancel && !this.g0) {
            this.g0 = true;
        }
        this.h0 = cancel;
        this.i0 = true;
    }
}
