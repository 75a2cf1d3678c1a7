package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows that a sent action is being confirmed: a progress knob while it runs, then the outcome's
 * message, which fades out.
 */
public class ConfirmationWidget extends LinearLayout {
    /** Holds the knob; hidden until a confirmation starts. */
    public final View progressLayout;
    public final ProgressKnobkerry progressKnob;
    public final TextView messageText;

    public ConfirmationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressKnob = new ProgressKnobkerry(context, null);
        progressLayout = progressKnob;
        progressLayout.setVisibility(View.GONE);
        messageText = new TextView(context);
        messageText.setVisibility(View.GONE);
        addView(progressKnob, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
