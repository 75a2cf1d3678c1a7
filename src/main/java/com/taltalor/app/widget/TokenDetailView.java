/*
 * Builds its three children in code, with no layout file: the name, the balance and a vertical
 * list, stacked in that order. setupAdapter fills the list, and setupToken writes only the two
 * texts, using the token and the count.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;

import io.realm.Realm;
import unnamed.RealmProvider;
import unnamed.TokenAdapter;

/**
 * The head of a token's function screen: the token's name for the count of ids acted on, its
 * balance, and below them the wallet's token list.
 */
public class TokenDetailView extends LinearLayout {
    public final TextView nameText;
    public final TextView balanceText;
    public final RecyclerView tokenList;

    public TokenDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        balanceText = new TextView(context);
        tokenList = new RecyclerView(context);
        // A RecyclerView shows no rows without a layout manager, so one is set here before any
        // adapter arrives.
        tokenList.setLayoutManager(new LinearLayoutManager(context));
        addView(nameText);
        addView(balanceText);
        addView(tokenList);
    }

    public void setupAdapter(TokenAdapter adapter) {
        tokenList.setAdapter(adapter);
    }

    public void setupToken(Realm realm, Wallet wallet, Token token, RealmProvider realmStore, int count) {
        nameText.setText(token.getFullName(null, count));
        // A null balance leaves the line empty; otherwise the plain number and then the symbol, so
        // a balance of 1500 with symbol ABC reads "1500 ABC".
        balanceText.setText(token.balance == null ? "" : token.balance.toPlainString() + " " + token.getSymbol());
    }
}
