package com.taltalor.app.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DelegatingTextWatcher;
import unnamed.FiatInputListener;

/**
 * An amount field in a fiat currency. Each change of the text is passed on to the listener the
 * screen sets.
 */
public class InputFiatView extends LinearLayout {
    public final EditText editText;
    public FiatInputListener listener;
    /** The line under the field that shows the typed value in another currency. */
    public final TextView subText;

    public InputFiatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new DelegatingTextWatcher(this, 5));
        subText = new TextView(context);
        subText.setVisibility(GONE);
        addView(subText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSubTextValue(String text) {
        subText.setText(text);
        subText.setVisibility(VISIBLE);
    }
}
