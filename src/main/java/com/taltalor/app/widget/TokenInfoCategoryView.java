package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * Heading that starts a group of {@link TokenInfoView} rows on the token info tab.
 */
public class TokenInfoCategoryView extends LinearLayout {
    public final TextView title;

    public TokenInfoCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_token_info_category, this);
        title = findViewById(R.id.text_category);
    }

    public TokenInfoCategoryView(Context context, String title) {
        this(context, (AttributeSet) null);
        this.title.setText(title);
    }
}
