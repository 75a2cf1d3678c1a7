package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A part of a text field's layout, such as its end icon, that knows the TextInputLayout it
 * belongs to.
 */
public class LabelHost {
    public final TextInputLayout inputLayout;

    public LabelHost(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }
}
