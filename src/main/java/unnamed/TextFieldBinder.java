/*
 * Moves a TextFieldEditor's text watcher and end-icon delegate from its current EditText to the
 * one inside a given TextInputLayout, then lets the editor react through onEditTextChanged.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextFieldBinder {

    public final TextFieldEditor editor;

    public TextFieldBinder(TextFieldEditor editor) {
        this.editor = editor;
    }

    public final void bindLayout(TextInputLayout layout) {
        FieldTextWatcher textWatcher = this.editor.watcher;
        EditText layoutEditText = layout.getEditText();
        TextFieldEditor editor = this.editor;
        // Rebinding the same view returns early, which keeps the watcher from being added twice.
        if (editor.editText == layoutEditText) {
            return;
        }

        TextView editText = editor.editText;
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
            // Only the delegate's own focus listener is cleared; a listener set by other code
            // stays.
            if (editor.editText.getOnFocusChangeListener() == editor.getEndIconDelegate().getOnFocusListener()) {
                editor.editText.setOnFocusChangeListener(null);
            }
        }

        EditText newEditText = layout.getEditText();
        editor.editText = newEditText;
        if (newEditText != null) {
            newEditText.addTextChangedListener(textWatcher);
        }
        editor.getEndIconDelegate().setEditText(editor.editText);
        editor.onEditTextChanged(editor.getEndIconDelegate());

    }
}
