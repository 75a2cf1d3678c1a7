package com.taltalor.app.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.DelegatingTextWatcher;
import unnamed.FiatInputListener;

/**
 * An amount field in a fiat currency. Each change of the text is passed on to the listener the
 * screen sets.
 */
public class InputFiatView extends LinearLayout {
    public final EditText editText;
    public FiatInputListener listener;

    public InputFiatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new DelegatingTextWatcher(this, 5));
    }
}
