package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evmusdt.wallet.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import com.taltalor.app.entity.StandardFunctionInterface;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.tools.TokenDefinition;

/**
 * The button row at the bottom of a screen: a primary and a secondary button, or up to two
 * named functions that report their string id to a {@link StandardFunctionInterface}.
 */
public class FunctionButtonBar extends LinearLayout {
    /** Progress shown in place of the buttons while an action runs (state 4 hides it). */
    public final ProgressBar progressBar;
    /** False hides the whole bar until functions are set. */
    public boolean showButtons = true;
    /** Set once the bar's functions match the wallet that will act, so a tap can be taken. */
    public boolean ready;

    private final Button primaryButton;
    private final Button secondaryButton;

    public FunctionButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_function_buttons, this, true);
        primaryButton = findViewById(R.id.primary_button);
        secondaryButton = findViewById(R.id.secondary_button);
        progressBar = findViewById(R.id.function_progress);
        secondaryButton.setVisibility(View.GONE);
    }

    public void setPrimaryButtonText(int textRes) {
        primaryButton.setText(textRes);
        primaryButton.setVisibility(View.VISIBLE);
    }

    public void setPrimaryButtonClickListener(View.OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }

    public void setPrimaryButtonEnabled(boolean enabled) {
        primaryButton.setEnabled(enabled);
    }

    public void setSecondaryButtonText(int textRes) {
        secondaryButton.setText(textRes);
        secondaryButton.setVisibility(View.VISIBLE);
    }

    public void setSecondaryButtonClickListener(View.OnClickListener listener) {
        secondaryButton.setOnClickListener(listener);
    }

    /**
     * The first id goes on the primary button and the second, if any, on the secondary one; a
     * click reports the function's text and its string id.
     */
    public void setupFunctions(StandardFunctionInterface listener, List<Integer> functionIds) {
        secondaryButton.setVisibility(View.GONE);
        for (int i = 0; i < functionIds.size() && i < 2; i++) {
            int id = functionIds.get(i);
            Button button = i == 0 ? primaryButton : secondaryButton;
            button.setText(id);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> listener.handleClick(getContext().getString(id), id));
        }
        setVisibility(showButtons ? View.VISIBLE : View.GONE);
    }

    /**
     * The token's TokenScript actions, by name, on the two buttons (for the token ids given); a
     * click reports the action's name. A token without a script shows no buttons.
     */
    public void setupFunctions(StandardFunctionInterface listener, AssetDefinitionService assetService, Token token,
                               Object adapter, List<BigInteger> tokenIds) {
        TokenDefinition definition = assetService == null || token == null ? null : assetService.getDefinition(token);
        List<String> actions = new ArrayList<>();
        if (definition != null) actions.addAll(definition.getActions().keySet());
        secondaryButton.setVisibility(View.GONE);
        primaryButton.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < actions.size() && i < 2; i++) {
            String action = actions.get(i);
            Button button = i == 0 ? primaryButton : secondaryButton;
            button.setText(action);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> listener.handleClick(action, 0));
        }
        // A ticket (non-fungible) token's own Transfer takes the button the script leaves free.
        if (token != null && token.isNonFungible() && actions.size() < 2) {
            Button button = actions.isEmpty() ? primaryButton : secondaryButton;
            button.setText(R.string.action_transfer);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> listener.handleClick(getContext().getString(R.string.action_transfer), R.string.action_transfer));
            actions.add(button.getText().toString());
        }
        // A ticket token's own Sell follows on a button of its own.
        if (token != null && token.isNonFungible()) {
            Button sell = findViewById(R.id.sell_button);
            sell.setVisibility(View.VISIBLE);
            sell.setOnClickListener(v -> listener.handleClick(getContext().getString(R.string.action_sell), R.string.action_sell));
        }
        setVisibility(showButtons && !actions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A watch-only wallet cannot sign, so it is offered no functions. */
    public void setWalletType(WalletType walletType) {
        if (walletType == WalletType.WATCH) {
            showButtons = false;
            setVisibility(View.GONE);
        }
    }

    /**
     * 4 ends a running action: the progress goes and the buttons come back.
     */
    public void setState(int state) {
        boolean busy = state != 4;
        progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        primaryButton.setEnabled(!busy);
        secondaryButton.setEnabled(!busy);
    }
}
