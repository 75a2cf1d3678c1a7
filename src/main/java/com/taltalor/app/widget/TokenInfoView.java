package com.taltalor.app.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmusdt.wallet.R;

import unnamed.ClickHandler3;
import unnamed.ProcessNameUtils;

/**
 * A label and value row of the token and swap detail screens. Values that are links open in a
 * viewer when tapped; performance rows ({@link #setHasPrefix}) colour and sign their value.
 */
public class TokenInfoView extends LinearLayout {
    public final TextView labelText;
    public final TextView valueText;
    private boolean hasPrefix;

    public TokenInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_token_info, this);
        labelText = findViewById(R.id.label);
        valueText = findViewById(R.id.value);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TokenInfoView, 0, 0);
        try {
            labelText.setText(a.getString(R.styleable.TokenInfoView_tokenInfoLabel));
        } finally {
            a.recycle();
        }
        valueText.setOnClickListener(new ClickHandler3(this, 9));
    }

    /** Made in code by the token info tab, with its label. */
    public TokenInfoView(Context context, String label) {
        this(context, (AttributeSet) null);
        labelText.setText(label);
    }

    public void setLabel(String label) {
        labelText.setText(label);
    }

    /**
     * A performance value such as "-2.5" gets its sign and colour: "+" and green for gains, red
     * for losses.
     */
    public void setHasPrefix(boolean hasPrefix) {
        this.hasPrefix = hasPrefix;
    }

    public void setValue(String value) {
        if (hasPrefix && value != null && !value.isEmpty()) {
            boolean negative = value.startsWith("-");
            if (!negative && !value.startsWith("+")) {
                value = "+" + value;
            }
            valueText.setTextColor(getContext().getColor(negative ? R.color.negative : R.color.positive));
        }
        valueText.setText(value);
        setVisibility(value == null || value.isEmpty() ? GONE : VISIBLE);
    }

    /** A currency amount such as a period's price change; performance rows sign and colour it. */
    public void setCurrencyValue(double value) {
        setValue(ProcessNameUtils.formatCompactUsd(value));
    }

    /** A currency amount shown plain, without sign or colour: market cap, volume, high, low. */
    public void setCurrencyValueNeutral(double value) {
        boolean prefix = hasPrefix;
        hasPrefix = false;
        setValue(ProcessNameUtils.formatCompactUsd(value));
        hasPrefix = prefix;
    }

    /** Shows the value and copies it on a long press, for addresses. */
    public void setCopyableValue(String value) {
        setValue(value);
        valueText.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(labelText.getText(), value));
                Toast.makeText(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
            }
            return true;
        });
    }
}
