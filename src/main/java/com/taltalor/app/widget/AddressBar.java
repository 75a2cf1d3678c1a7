package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiFocusListener;

/**
 * The browser's address line: a URL field that suggests pages from history, with back and
 * forward buttons that give way to a clear button while the user types.
 */
public class AddressBar extends LinearLayout {
    /** Read by the icon loader only to load this class. */
    public static int initMarker = 0;
    /** The sentinel of "no page loaded". */
    public static int DEFAULT_VALUE = 0;

    public final AutoCompleteTextView urlInput;
    public final ImageView backButton;
    public final ImageView forwardButton;
    public final ImageView clearButton;
    public final ArrayAdapter<String> urlAdapter;
    /** Whether focusing the field widens it over the navigation buttons. */
    public boolean expandOnFocus = true;

    public AddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_url_bar, this, true);
        urlInput = findViewById(R.id.url_input);
        backButton = findViewById(R.id.back);
        forwardButton = findViewById(R.id.next);
        clearButton = findViewById(R.id.clear_url);
        urlAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        urlInput.setAdapter(urlAdapter);
        urlInput.setImeOptions(EditorInfo.IME_ACTION_GO);
        urlInput.setOnFocusChangeListener(new MultiFocusListener(this, 0));
        clearButton.setOnClickListener(v -> urlInput.setText(""));
    }

    /** The pages offered while typing, most recent first. */
    public void setHistory(List<String> urls) {
        urlAdapter.clear();
        urlAdapter.addAll(urls);
        urlAdapter.notifyDataSetChanged();
    }

    /** Gives the field the whole bar while it is edited. */
    public void expand() {
        setViewVisible(backButton, false);
        setViewVisible(forwardButton, false);
        setViewVisible(clearButton, true);
        urlInput.selectAll();
    }

    /** Back to the page's own address line. */
    public void shrink() {
        setViewVisible(clearButton, false);
        setViewVisible(backButton, true);
        setViewVisible(forwardButton, true);
    }

    public void setViewVisible(View view, boolean visible) {
        view.animate().cancel();
        if (visible) {
            view.setAlpha(0f);
            view.setVisibility(VISIBLE);
            view.animate().alpha(1f).setDuration(150).start();
        } else {
            view.setVisibility(GONE);
        }
    }
}
