package com.taltalor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmusdt.wallet.R;

import unnamed.MultiFocusListener;

/**
 * An address field with its label and an error line, which is hidden again when the field
 * regains focus.
 */
public class InputAddress extends LinearLayout {
    public final TextView labelText;
    public final EditText editText;
    public final TextView errorText;

    public InputAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_input_address, this, true);
        labelText = findViewById(R.id.label);
        editText = findViewById(R.id.edit_address);
        errorText = findViewById(R.id.error_text);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            CharSequence hint = array.getText(0);
            array.recycle();
            if (hint != null) editText.setHint(hint);
        }
        editText.setOnFocusChangeListener(new MultiFocusListener(this, 3));
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /** The typed text without surrounding blanks. */
    public String getInputText() {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /** Sets the text; the caret goes to its end. */
    public void setAddress(String address) {
        editText.setText(address);
        editText.setSelection(editText.getText().length());
    }

    public void setError(String error) {
        errorText.setText(error);
        errorText.setVisibility(error == null || error.isEmpty() ? GONE : VISIBLE);
    }

    private ProgressBar waitingSpinner;
    private TextView statusText;

    /** Shows a small spinner under the field while a name lookup for its text runs. */
    public void setWaitingSpinner(boolean waiting) {
        if (waitingSpinner == null) {
            if (!waiting) return;
            waitingSpinner = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            addView(waitingSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        waitingSpinner.setVisibility(waiting ? VISIBLE : GONE);
    }

    /** A line under the field with what its text resolved to, such as a name's address; null hides it. */
    public void setStatus(CharSequence status) {
        if (statusText == null) {
            if (status == null) return;
            statusText = new TextView(getContext());
            addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        statusText.setText(status);
        statusText.setVisibility(status == null || status.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Focus gained hides the error of the last check; the screen checks the address itself
     * (it may be an EVM, Tron or Solana contract) and sets a new error when needed.
     */
    public static void handleFocusChange(InputAddress view, boolean hasFocus) {
        if (hasFocus) view.setError(null);
    }
}
