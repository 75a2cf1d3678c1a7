package unnamed;

import android.app.Dialog;
import android.view.View;

import com.taltalor.app.widget.CertifiedToolbarView;

/**
 * Close buttons: the target is the dialog or sheet to close, or a certified toolbar whose
 * signature details dialog is closed.
 */
public final class CertifiedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CertifiedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof CertifiedToolbarView) {
            Dialog dialog = ((CertifiedToolbarView) target).signatureDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            ((Dialog) target).dismiss();
        }
    }
}
