package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmusdt.wallet.R;

/**
 * A round progress with a spinning knob in its middle, for an action whose result is awaited.
 * When the action ends the knob gives way to a done or a failed mark.
 */
public class ProgressKnobkerry extends FrameLayout {
    /** Progress steps of a full ring; the animation runs the progress from 0 to this. */
    public static final int MAX_PROGRESS = 500;

    public final Context appContext;
    public final ProgressBar progressView;
    public final ImageView knobView;
    public final ImageView doneView;

    public ProgressKnobkerry(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressView.setMax(MAX_PROGRESS);
        knobView = new ImageView(context);
        knobView.setImageResource(R.drawable.ic_refresh);
        doneView = new ImageView(context);
        doneView.setVisibility(View.GONE);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(knobView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(doneView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Stops the knob and shows whether the action succeeded. */
    public void setComplete(boolean success) {
        knobView.clearAnimation();
        knobView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        doneView.setImageResource(success ? R.drawable.ic_verified : R.drawable.ic_status_failed);
        doneView.setVisibility(View.VISIBLE);
    }
}
