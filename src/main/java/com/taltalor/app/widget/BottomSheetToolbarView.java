/*
 * Inflates a horizontal header row of logo, title and close button, keeping the three views in
 * public fields so callers can set the logo directly. Only the title text and the close button's
 * click handler have setters here.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * The head of a bottom sheet: the requester's logo, the sheet's title and a close button.
 */
public class BottomSheetToolbarView extends LinearLayout {
    public final ImageView logoView;
    public final TextView titleView;
    public final ImageView closeButton;

    public BottomSheetToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_toolbar, this, true);
        logoView = findViewById(R.id.logo);
        titleView = findViewById(R.id.title);
        closeButton = findViewById(R.id.image_close);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The listener goes on the close image only; this view never dismisses the sheet by itself.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
