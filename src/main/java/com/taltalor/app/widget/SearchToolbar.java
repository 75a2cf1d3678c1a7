package com.taltalor.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evmusdt.wallet.R;

import unnamed.ClickHandler3;
import unnamed.DelegatingTextWatcher;
import unnamed.SearchHandler;

/**
 * Search field of the search screens. Typing is debounced: the text watcher posts
 * {@link #getRunnable()} on {@link #delayHandler} 250 ms after the last key, and that runnable
 * hands the text to the screen's {@link SearchHandler}.
 */
public class SearchToolbar extends LinearLayout {
    public final EditText searchText;
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public SearchHandler searchHandler;

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_search_toolbar, this);
        searchText = findViewById(R.id.edit_search);
        searchText.addTextChangedListener(new DelegatingTextWatcher(this, 9));
        findViewById(R.id.image_clear).setOnClickListener(new ClickHandler3(this, 1));
    }

    /** Wires the back arrow and the search results to the screen. */
    public void setSearchHandler(SearchHandler handler) {
        searchHandler = handler;
        findViewById(R.id.image_back).setOnClickListener(new ClickHandler3(handler, 2));
    }

    public Runnable getRunnable() {
        return () -> {
            if (searchHandler != null) {
                searchHandler.onSearch(searchText.getText().toString());
            }
        };
    }
}
