package unnamed;

import android.view.View;

/**
 * A list shown in a drop-down under an anchor view, as a spinner or a menu shows its choices.
 */
public class ListPopupView {
    public final DropDownHost dropDown;
    public View anchor;

    public ListPopupView(DropDownHost dropDown, View anchor) {
        this.dropDown = dropDown;
        this.anchor = anchor;
    }

    public boolean isShowing() {
        return this.dropDown.popup.isShowing();
    }

    public void dismiss() {
        this.dropDown.dismiss();
    }

    /**
     * Shows the list laid out in the given text direction and alignment, which are the owner's,
     * so right-to-left text lines up with the anchor.
     */
    public void updateLayout(int textDirection, int textAlignment) {
        View content = this.dropDown.popup.getContentView();
        if (content != null) {
            content.setTextDirection(textDirection);
            content.setTextAlignment(textAlignment);
        }
        this.dropDown.show(this.anchor);
    }
}
