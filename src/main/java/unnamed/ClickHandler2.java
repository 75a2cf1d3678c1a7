/*
 * Sends a view click to one of several targets, chosen by kind, which also fixes the type that
 * target is cast to. The cases are: collapsing a toolbar's action view, switching a calendar
 * between day and year selection, calling b() or c() on simpler targets, cancelling a bottom sheet
 * when a touch outside is meant to close it, and sending an alert's button messages.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evmusdt.wallet.R;

public final class ClickHandler2 implements View.OnClickListener
{
    /**
     * 0 to 4 pick the case blocks below; any other value casts target to ClickAction. A target of
     * the wrong type throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickHandler2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 4: {
                ((Toolbar)this.target).collapseActionView();
                return;
            }
            case 3: {
                final MaterialCalendar materialDatePicker = (MaterialCalendar)this.target;
                final int x = materialDatePicker.X;
                // Switches between X values 2 and 1 through s(), and announces the new mode on the
                // view that is now shown. Any other X value does nothing.
                if (x == 2) {
                    materialDatePicker.s(1);
                    materialDatePicker.e0.announceForAccessibility(materialDatePicker.getString(R.string.mtrl_picker_toggled_to_day_selection));
                    return;
                }
                if (x == 1) {
                    materialDatePicker.s(2);
                    materialDatePicker.Z.announceForAccessibility(materialDatePicker.getString(R.string.mtrl_picker_toggled_to_year_selection));
                }
                return;
            }
            case 0: {
                ((CloseButtonTarget)this.target).b();
                return;
            }
            case 2: {
                final CancelAwareSheetDialog bottomSheetDialog = (CancelAwareSheetDialog)this.target;
                // Does nothing unless g0 is set and the dialog is showing.
                if (bottomSheetDialog.g0 && bottomSheetDialog.isShowing()) {
                    if (!bottomSheetDialog.i0) {
                        // Reads windowCloseOnTouchOutside from the theme only on the first click,
                        // with true as the default, and keeps it in h0. After that, i0 stops it
                        // from being read again.
                        final TypedArray array = bottomSheetDialog.getContext().obtainStyledAttributes(new int[] { android.R.attr.windowCloseOnTouchOutside });
                        bottomSheetDialog.h0 = array.getBoolean(0, true);
                        array.recycle();
                        bottomSheetDialog.i0 = true;
                    }
                    if (bottomSheetDialog.h0) {
                        bottomSheetDialog.cancel();
                    }
                }
                return;
            }
            case 1: {
                final AlertButtonController alertController = (AlertButtonController)this.target;
                // The clicked view is compared with i, then l, then o. The first match whose
                // message is non-null is copied with Message.obtain, so the stored original can be
                // sent again on a later click. If nothing matches, no message is sent.
                final Message message2 = (view == alertController.i && alertController.k != null) ? Message.obtain(alertController.k) : ((view == alertController.l && alertController.n != null) ? Message.obtain(alertController.n) : ((view == alertController.o && alertController.q != null) ? Message.obtain(alertController.q) : null));
                if (message2 != null) {
                    message2.sendToTarget();
                }
                // Sent on every click, whether or not a button message was sent just before it.
                alertController.E.obtainMessage(1, alertController.b).sendToTarget();
                return;
            }
            default: {
                ((ClickAction)this.target).c();
            }
        }
    }
}
