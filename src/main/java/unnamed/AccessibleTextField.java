package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A text field with an end icon that opens its drop-down; the icon shows as checked while the
 * drop-down is open.
 */
public class AccessibleTextField {
    public final TextView textView;
    public final View iconView;
    public boolean hasFocus;
    /** Set while the drop-down was opened by the icon and not yet closed by the field. */
    public boolean popupDirty;
    public boolean iconChecked;

    public AccessibleTextField(TextView textView, View iconView) {
        this.textView = textView;
        this.iconView = iconView;
    }

    public void setIconChecked(boolean checked) {
        if (this.iconChecked != checked) {
            this.iconChecked = checked;
            this.iconView.setActivated(checked);
            refreshIconState();
        }
    }

    /** Redraws the icon for the field's focus and the checked state. */
    public void refreshIconState() {
        this.iconView.setSelected(this.hasFocus);
        this.iconView.refreshDrawableState();
    }
}
