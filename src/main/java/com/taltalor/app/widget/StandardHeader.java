/*
 * Inflates the header layout and takes its title and switch visibility from the StandardHeader
 * styleable. Both views stay private: callers change the title through setText and reach the
 * switch only through getSwitch, to read it or listen to it.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Section header of the lists: a title and, where the section can be switched on and off (the
 * test networks), a switch at its end.
 */
public class StandardHeader extends LinearLayout {
    private final TextView title;
    private final SwitchMaterial switchView;

    public StandardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_standard_header, this);
        title = findViewById(R.id.text_header);
        switchView = findViewById(R.id.switch_material);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StandardHeader, 0, 0);
        try {
            title.setText(a.getString(R.styleable.StandardHeader_headerText));
            // Hidden unless the attribute is true; getSwitch returns the view even when it is
            // gone.
            switchView.setVisibility(a.getBoolean(R.styleable.StandardHeader_showSwitch, false) ? View.VISIBLE : View.GONE);
        } finally {
            // Recycled in finally so the styled array is released even if a setter throws.
            a.recycle();
        }
    }

    public void setText(CharSequence text) {
        title.setText(text);
    }

    public SwitchMaterial getSwitch() {
        return switchView;
    }
}
