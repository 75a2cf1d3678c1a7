/*
 * The swap form's token side keeps its state in selectedToken. setToken shows the token's symbol
 * and logo and reports it to selectorCallback, while reset puts the side back to the select-token
 * prompt with no amount, balance or error. setEventListener decides whether the amount can be
 * typed and the max button shown. setAmount clears any error, and setError shows or hides the
 * error line depending on whether its text is empty. A token set before setEventListener is not
 * reported, because setToken only calls a non-null callback.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.lifi.Token;

import unnamed.ClickHandler3;
import unnamed.DelegatingTextWatcher;
import unnamed.TokenSelectorCallback;
import unnamed.TokenSelectorListener;

/**
 * One side of the swap form: the chosen token (tap to choose another), its balance, the amount
 * and, on the paying side, a max button. The receiving side's amount is read-only and filled in
 * from the quote.
 */
public class TokenSelector extends LinearLayout {
    public final View tokenLayout;
    public final ImageView tokenIcon;
    public final TextView symbolText;
    public final TextView balanceText;
    public final TextView errorText;
    public final EditText amountInput;
    public final View maxButton;
    /**
     * Null while no token is chosen; reset and setToken(null) both put it back to null.
     */
    public Token selectedToken;
    public TokenSelectorCallback selectorCallback;
    public TokenSelectorListener listener;

    public TokenSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_token_selector, this);
        tokenLayout = findViewById(R.id.layout_token);
        tokenIcon = findViewById(R.id.token_icon);
        symbolText = findViewById(R.id.text_token_symbol);
        balanceText = findViewById(R.id.text_balance);
        errorText = findViewById(R.id.text_error);
        amountInput = findViewById(R.id.amount_entry);
        maxButton = findViewById(R.id.btn_max);
        tokenLayout.setOnClickListener(new ClickHandler3(this, 10));
        amountInput.addTextChangedListener(new DelegatingTextWatcher(this, 15));
        // Starts empty, so the symbol shows the select-token prompt and the balance and error
        // lines stay hidden until filled.
        reset();
    }

    /** Wires the selector to its screen. Without a typed-amount listener the amount is read-only. */
    public void setEventListener(TokenSelectorCallback callback, TokenSelectorListener amountListener) {
        selectorCallback = callback;
        listener = amountListener;
        // A null amountListener disables typing and hides max, which is how the read-only
        // receiving side is made.
        amountInput.setEnabled(amountListener != null);
        maxButton.setVisibility(amountListener != null ? View.VISIBLE : View.GONE);
        maxButton.setOnClickListener(v -> callback.applyMaxAmount());
    }

    public Token getToken() {
        return selectedToken;
    }

    public void setToken(Token token) {
        selectedToken = token;
        // A null token clears the whole side, amount included, and the callback is not told.
        if (token == null) {
            reset();
            return;
        }
        symbolText.setText(token.symbol);
        if (!TextUtils.isEmpty(token.logoURI)) {
            Glide.with(this).load(token.logoURI).circleCrop().into(tokenIcon);
        } else {
            // Clearing cancels a pending load of the previous token's logo, so it cannot land on
            // the icon after this token is shown.
            Glide.with(this).clear(tokenIcon);
            tokenIcon.setImageDrawable(null);
        }
        if (selectorCallback != null) {
            selectorCallback.onTokenSelected(token);
        }
    }

    public void setBalance(String balance) {
        balanceText.setText(getContext().getString(R.string.label_balance, balance));
        balanceText.setVisibility(View.VISIBLE);
    }

    public String getAmount() {
        return amountInput.getText().toString();
    }

    public void setAmount(String amount) {
        amountInput.setText(amount);
        // A new amount drops any error shown for the previous one.
        setError(null);
    }

    public void setError(String error) {
        errorText.setText(error);
        errorText.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    /** Back to "select a token" with no amount, balance or error. */
    public void reset() {
        selectedToken = null;
        symbolText.setText(R.string.select_token);
        tokenIcon.setImageDrawable(null);
        // This setText also reaches the text watcher added in the constructor, as typed changes
        // do.
        amountInput.setText("");
        balanceText.setVisibility(View.GONE);
        setError(null);
    }

    /** Asks the screen to reload the balance of the chosen token. */
    public void refresh() {
        // Without a chosen token there is nothing to reload, so the request is dropped.
        if (selectedToken != null && selectorCallback != null) {
            selectorCallback.refresh();
        }
    }
}
