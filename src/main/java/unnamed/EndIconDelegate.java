package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Drives the clear-text icon at the end of a text field: the icon shows while the field has
 * focus and holds text, and a tap on it empties the field.
 */
public class EndIconDelegate {
    public final View endIcon;
    public EditText editText;
    private final View.OnFocusChangeListener focusListener = (view, hasFocus) -> updateIcon();

    public EndIconDelegate(View endIcon) {
        this.endIcon = endIcon;
        if (endIcon != null) {
            endIcon.setOnClickListener(view -> {
                if (editText != null && editText.getText() != null) {
                    editText.getText().clear();
                }
            });
        }
    }

    /** The listener this delegate puts on its field; the editor compares against it. */
    public View.OnFocusChangeListener getOnFocusListener() {
        return focusListener;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        updateIcon();
    }

    public void afterEditTextChanged(Editable text) {
        updateIcon();
    }

    private void updateIcon() {
        if (endIcon == null) {
            return;
        }
        boolean show = editText != null && editText.hasFocus() && editText.length() > 0;
        endIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
