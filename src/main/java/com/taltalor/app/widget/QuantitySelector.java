package com.taltalor.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * Minus / number / plus selector for how many of a multi-unit asset to use. The number stays
 * between 1 and {@link #maxQuantity}; each change is reported to {@link #listener}.
 */
public class QuantitySelector extends LinearLayout implements TextView.OnEditorActionListener, TextWatcher {
    /** Told about every accepted quantity. */
    public interface Listener {
        void onQuantityChanged(int quantity);
    }

    public final View decrementButton;
    public final View incrementButton;
    public final TextView quantityInput;
    public int maxQuantity = 1;
    public int quantity = 1;
    public Listener listener;

    public QuantitySelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_quantity_selector, this);
        decrementButton = findViewById(R.id.button_decrement);
        incrementButton = findViewById(R.id.button_increment);
        quantityInput = findViewById(R.id.quantity);
    }

    public int getQuantity() {
        return quantity;
    }

    /** Sets the number, clamped to 1..maxQuantity, and shows it. */
    public void set(int value) {
        quantity = Math.max(1, Math.min(value, Math.max(1, maxQuantity)));
        String text = String.valueOf(quantity);
        if (!text.contentEquals(quantityInput.getText())) {
            quantityInput.setText(text);
        }
        decrementButton.setEnabled(quantity > 1);
        incrementButton.setEnabled(quantity < maxQuantity);
        if (listener != null) {
            listener.onQuantityChanged(quantity);
        }
    }

    public void increment() {
        set(quantity + 1);
    }

    public void decrement() {
        set(quantity - 1);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        afterTextChanged(view.getEditableText());
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Typed numbers are taken when they parse; an empty field waits for more input. */
    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || s.length() == 0) {
            return;
        }
        try {
            int typed = Integer.parseInt(s.toString());
            if (typed != quantity) {
                set(typed);
            }
        } catch (NumberFormatException e) {
            set(quantity);
        }
    }
}
