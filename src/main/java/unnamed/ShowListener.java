package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Expands a bottom sheet when its dialog shows and skips the collapsed state, so a dismiss drag
 * closes it at once. Kind 0 holds the sheet's content view; kind 2 holds the screen and finds the
 * sheet in the shown dialog.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    public final int kind;

    public ShowListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        View sheet;
        if (kind == 0) {
            sheet = (View) ((View) target).getParent();
        } else {
            sheet = ((Dialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        }
        if (sheet == null) {
            return;
        }
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
