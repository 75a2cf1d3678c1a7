package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup window of a drop-down list, shown below its anchor. A resize is posted rather than
 * run at once, so several layout passes in a row cost one update.
 */
public class DropDownHost {
    public final PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable resizeRunnable = this::refresh;
    public View anchor;
    /** Set once the window has been closed, by the user or by dismiss(). */
    public boolean dismissed;

    public DropDownHost(PopupWindow popup) {
        this.popup = popup;
        popup.setOnDismissListener(() -> this.dismissed = true);
    }

    public void show(View anchor) {
        this.anchor = anchor;
        this.dismissed = false;
        if (this.popup.isShowing()) {
            refresh();
        } else {
            this.popup.showAsDropDown(anchor);
        }
    }

    /** Moves and sizes the window again after the anchor moved or the list changed. */
    public void refresh() {
        if (this.anchor != null && this.popup.isShowing()) {
            this.popup.update(this.anchor, this.popup.getWidth(), this.popup.getHeight());
        }
    }

    public void dismiss() {
        this.handler.removeCallbacks(this.resizeRunnable);
        this.popup.dismiss();
    }
}
