package unnamed;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.Spinner;

/**
 * A spinner whose choices open in a drop-down under it; the drop-down follows the spinner's
 * text direction and alignment.
 */
public class DropDownSpinner extends Spinner {
    public final ListPopupView dropDownHelper;

    public DropDownSpinner(Context context) {
        super(context, MODE_DROPDOWN);
        this.dropDownHelper = new ListPopupView(new DropDownHost(new PopupWindow(context)), this);
    }

    public ListPopupView getInternalPopup() {
        return this.dropDownHelper;
    }
}
