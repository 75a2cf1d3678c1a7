/*
 * Inflates its layout into itself, takes the label text from the hint attribute given in XML, and
 * hands out the inner field for reading and writing text; the error line is shown only while a
 * non-empty error is set.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * A labelled single text field with an error line under it.
 */
public class InputView extends LinearLayout {
    private final EditText editText;
    private final TextView errorText;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_input_view, this, true);
        editText = findViewById(R.id.edit_text);
        errorText = findViewById(R.id.error);
        CharSequence label = null;
        // Without attributes, as when built in code, no hint is read and the layout's own label
        // stays.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
            label = a.getText(0);
            // The styled-attribute array must be recycled once read.
            a.recycle();
        }
        if (label != null) {
            ((TextView) findViewById(R.id.label)).setText(label);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setError(CharSequence error) {
        errorText.setText(error);
        // Null or empty text hides the line, so setError(null) clears a shown error.
        errorText.setVisibility(error == null || error.length() == 0 ? GONE : VISIBLE);
    }
}
