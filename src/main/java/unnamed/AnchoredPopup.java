package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window kept next to an anchor view; it moves with the anchor and goes away when the
 * anchor is no longer visible.
 */
public class AnchoredPopup {
    public final PopupWindow popup;
    public final View anchorView;
    /** Reused for the anchor's visible area on each layout pass. */
    public final Rect visibleRect = new Rect();
    private final int[] anchorLocation = new int[2];
    public int x;
    public int y;

    public AnchoredPopup(PopupWindow popup, View anchorView) {
        this.popup = popup;
        this.anchorView = anchorView;
    }

    /** Places the popup just below the anchor's current position on screen. */
    public void updateLocation() {
        this.anchorView.getLocationOnScreen(this.anchorLocation);
        this.x = this.anchorLocation[0];
        this.y = this.anchorLocation[1] + this.anchorView.getHeight();
    }

    public void refresh() {
        if (this.popup.isShowing()) {
            this.popup.update(this.x, this.y, -1, -1);
        }
    }

    public void dismiss() {
        this.popup.dismiss();
    }
}
