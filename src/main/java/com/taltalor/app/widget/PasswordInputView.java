/*
 * Builds a vertical field from an inflated layout and reads label, hint, a password flag and a
 * minimum line count from XML attributes. The password flag decides whether the field is masked
 * with a visible toggle or the toggle is hidden. setInputListener ties the keyboard's done action
 * to the page's onInputDoneClick, passing this view so one page can serve several fields. The
 * error state lives only in the error text's visibility: setError sets it and hasError reads it
 * back.
 */
package com.taltalor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

import unnamed.BaseFragment;
import unnamed.CheckedChangeListener;

/**
 * Labelled text field of the import pages, for passwords (masked, with a show toggle) and for
 * long secrets such as keystore JSON or seed phrases. An error text shows under the field until
 * it is cleared.
 */
public class PasswordInputView extends LinearLayout {
    public final TextView labelText;
    public final EditText passwordField;
    public final CheckBox toggleVisibility;
    public final TextView errorText;
    private Activity activity;
    private BaseFragment inputListener;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_password_input, this);
        labelText = findViewById(R.id.label);
        passwordField = findViewById(R.id.edit_text);
        toggleVisibility = findViewById(R.id.toggle_password);
        errorText = findViewById(R.id.error);

        // Stays false when attrs is null, as for a view built in code, so such a field is plain
        // text with no toggle.
        boolean password = false;
        if (attrs != null) {
            // Values come from the shared InputView styleable; a missing label or hint gives null,
            // which leaves that text empty.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);
            try {
                labelText.setText(a.getString(R.styleable.InputView_label));
                passwordField.setHint(a.getString(R.styleable.InputView_hint));
                password = a.getBoolean(R.styleable.InputView_show_toggle, false);
                // Defaults to one line; a value of 4 gives the field at least four lines of height
                // for long input.
                passwordField.setMinLines(a.getInt(R.styleable.InputView_minHeightValue, 1));
            } finally {
                // Done in finally so the styled array is released even if a setter throws.
                a.recycle();
            }
        }
        if (password) {
            // The text class combined with the password variation makes the field mask each typed
            // character.
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            toggleVisibility.setVisibility(View.VISIBLE);
            toggleVisibility.setOnCheckedChangeListener(new CheckedChangeListener(this, 3));
        } else {
            toggleVisibility.setVisibility(View.GONE);
        }
    }

    /** The page is told when the keyboard's done key is pressed in this field. */
    public void setInputListener(Activity activity, BaseFragment listener) {
        this.activity = activity;
        this.inputListener = listener;
        // The listener field is read when the key is pressed, so a later call with a null listener
        // turns done back into an ordinary action.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && inputListener != null) {
                inputListener.onInputDoneClick(this);
                // Returning true marks the action handled; false lets the system apply its default
                // done behaviour.
                return true;
            }
            return false;
        });
    }

    public EditText getEditText() {
        return passwordField;
    }

    public Editable getText() {
        return passwordField.getText();
    }

    public void setText(String text) {
        passwordField.setText(text);
    }

    public void setError(int messageRes) {
        // Resolves the resource to its string so both overloads share one visibility rule.
        setError(getContext().getString(messageRes));
    }

    /** Null or empty clears the error. */
    public void setError(String message) {
        errorText.setText(message);
        // An empty or null message hides the text, so after setError("") hasError returns false.
        errorText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public boolean hasError() {
        return errorText.getVisibility() == View.VISIBLE;
    }
}
