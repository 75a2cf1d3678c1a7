package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Opens a bottom sheet fully once its dialog shows, so the whole content is visible without a
 * drag. Kind 1 peeks at the content's full height before expanding; kind 2 only expands.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetBehavior behavior;
    public final View view;
    public final int kind;

    public SheetShowListener(BottomSheetBehavior behavior, View view, int kind) {
        this.behavior = behavior;
        this.view = view;
        this.kind = kind;
    }

    /** The behavior is looked up from the view's sheet container when the dialog shows. */
    public SheetShowListener(View view, int kind) {
        this(null, view, kind);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        BottomSheetBehavior sheet = behavior;
        if (sheet == null) {
            View parent = (View) view.getParent();
            if (parent == null) {
                return;
            }
            sheet = BottomSheetBehavior.from(parent);
        }
        if (kind == 1) {
            sheet.setPeekHeight(view.getHeight());
        }
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
