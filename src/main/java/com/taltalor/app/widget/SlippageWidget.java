package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evmusdt.wallet.R;

/**
 * Slippage setting of the swap screens: preset choices plus a custom field that is enabled only
 * while its radio button is checked.
 */
public class SlippageWidget extends LinearLayout {
    public final EditText slippageInput;

    public SlippageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_slippage_widget, this);
        slippageInput = findViewById(R.id.edit_custom_slippage);
        slippageInput.setEnabled(false);
    }
}
