package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * Overlay that reports the progress of a long task as a bar and a percentage; hidden until the
 * first report and again once the task completes.
 */
public class ProgressView extends LinearLayout {
    public ProgressBar progressBar;
    public TextView progressText;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_progress_view, this);
    }

    /** Binds the child views; the screen calls it once its layout is set. */
    public void setup() {
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.progress_text);
        hide();
    }

    /** Follows the shared progress flag: shown while work runs, taken away when it ends. */
    public void onProgressChanged(Boolean inProgress) {
        if (!Boolean.TRUE.equals(inProgress)) {
            hide();
            return;
        }
        setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (progressText != null) progressText.setVisibility(View.GONE);
    }
}
