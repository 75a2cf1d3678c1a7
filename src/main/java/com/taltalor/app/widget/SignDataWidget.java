package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SignDataWidget extends LinearLayout {
    public SignDataWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
