package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for a whole number; the last number typed is kept in enteredNumber while the user edits,
 * and text that isn't a number leaves it as it was.
 */
public class NumberEntryDialog extends Dialog {
    public final EditText numberInput;
    public int enteredNumber;

    public NumberEntryDialog(Context context) {
        super(context);
        numberInput = new EditText(context);
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberInput.setSingleLine(true);
        numberInput.addTextChangedListener(new DelegatingTextWatcher(this, 8));
        setContentView(numberInput);
    }
}
