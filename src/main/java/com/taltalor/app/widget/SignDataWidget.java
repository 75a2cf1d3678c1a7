package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ActionSheetInterface;
import com.taltalor.token.entity.Signable;

import unnamed.ClickHandler3;
import unnamed.SignDialogListener;

/**
 * The message a sign request shows: one line collapsed; tapped, the whole text scrolls below it
 * and the sheet stops dragging so the text can scroll.
 */
public class SignDataWidget extends LinearLayout {
    public final View layoutHolder;
    public final View scrollView;
    public final ImageView moreArrow;
    /** Told when the detail opens or closes, so the sheet locks its dragging meanwhile. */
    public ActionSheetInterface actionSheet;
    /** Set when the whole message must be seen before signing; the scroll view is then watched. */
    public boolean adjustOnLayout;
    /**
     * Set for a sign-in message: its sheet's confirm button is enabled once the whole message
     * has been on screen.
     */
    public SignDialogListener signInCallback;
    /** A sign-in message: it must be read to its end before the sheet lets the user confirm. */
    public boolean signInMode;
    public final TextView messageText;

    public SignDataWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.item_sign_data_widget, this);
        layoutHolder = findViewById(R.id.layout_holder);
        scrollView = findViewById(R.id.scroll_view);
        moreArrow = findViewById(R.id.image_more);
        messageText = findViewById(R.id.text_message);
        setOnClickListener(new ClickHandler3(this, 6));
    }

    public void setLockCallback(ActionSheetInterface sheet) {
        actionSheet = sheet;
    }

    /**
     * Shows the message: its first line collapsed, the whole text in the detail. A sign-in
     * message has the detail watched once it is laid out, so reading it to its end enables the
     * confirm button.
     */
    public void setupSignData(Signable signable) {
        CharSequence message = signable.getUserMessage();
        ((TextView) layoutHolder).setText(message);
        messageText.setText(message);
        adjustOnLayout = signInMode;
    }
}
