package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ActionSheetInterface;

import unnamed.ClickHandler3;

/**
 * Transaction summary in the confirmation sheets: one line collapsed; tapped, the full text shows
 * and the sheet stops dragging so the text can scroll.
 */
public class TransactionDetailWidget extends LinearLayout {
    /** Read by callers only to make sure this class is loaded. */
    public static int initMarker = 0;

    public final View frontLayout;
    public final View detailLayout;
    public final TextView text;
    public final TextView expandedText;
    public ActionSheetInterface actionSheet;

    public TransactionDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_transaction_detail_widget, this);
        frontLayout = findViewById(R.id.layout_front);
        detailLayout = findViewById(R.id.layout_detail);
        text = findViewById(R.id.text_transaction_summary);
        expandedText = findViewById(R.id.text_transaction_detail);
        detailLayout.setVisibility(View.GONE);
    }

    /** Starts collapsed; the sheet is told when the detail opens or closes. */
    public void setupTransaction(ActionSheetInterface sheet, String summary) {
        actionSheet = sheet;
        text.setText(summary);
        expandedText.setText(summary);
        setOnClickListener(new ClickHandler3(this, 12));
    }
}
