package unnamed;

import android.widget.EditText;

/**
 * The end part of a text field: it keeps the field's EditText, whose text its watcher follows,
 * and the delegate that drives the end icon. TextFieldBinder moves it to a new EditText.
 */
public class TextFieldEditor {
    public final FieldTextWatcher watcher = new FieldTextWatcher(this);
    public EditText editText;
    private final EndIconDelegate endIconDelegate;

    public TextFieldEditor(EndIconDelegate endIconDelegate) {
        this.endIconDelegate = endIconDelegate;
    }

    public EndIconDelegate getEndIconDelegate() {
        return endIconDelegate;
    }

    /** Puts the delegate's focus listener on the current EditText, if there is one. */
    public void onEditTextChanged(EndIconDelegate delegate) {
        if (editText != null && delegate.getOnFocusListener() != null) {
            editText.setOnFocusChangeListener(delegate.getOnFocusListener());
        }
    }
}
