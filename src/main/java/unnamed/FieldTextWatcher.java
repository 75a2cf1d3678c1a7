package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes each change of the bound field's text to the editor's end icon delegate.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final TextFieldEditor editor;

    public FieldTextWatcher(TextFieldEditor editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editor.getEndIconDelegate().afterEditTextChanged(s);
    }
}
