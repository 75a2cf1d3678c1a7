package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * A menu that opens its submenus as further drop-downs beside it; items holds one entry per open
 * level, the first being the top menu.
 */
public class MultiSelectDropDown {
    public final ArrayList<RequestContext> items = new ArrayList<>();
    public View anchorView;

    public MultiSelectDropDown(View anchorView) {
        this.anchorView = anchorView;
    }

    /** Showing while the top level is open. */
    public boolean isShowing() {
        return !this.items.isEmpty() && !this.items.get(0).owner.dismissed;
    }

    /** Closes the innermost level first, as each level was opened from the one before it. */
    public void dismiss() {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            this.items.get(i).owner.dismiss();
        }
        this.items.clear();
    }
}
