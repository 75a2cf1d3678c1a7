package com.taltalor.app.ui.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.DAppFilter;

/**
 * Suggestions for a text field: the shown strings are filtered by what is typed, and a tap on
 * one hands it to the callback.
 */
public class AdapterClickHandler extends ArrayAdapter<String> {
    /** Receives the suggestion the user picked. */
    public interface SelectionCallback {
        void onSelected(String item);
    }

    /** The suggestions shown now, refilled by each filtering. */
    public final ArrayList<String> items;
    public final SelectionCallback callback;
    private final DAppFilter filter;

    public AdapterClickHandler(Context context, int rowLayout, List<String> all, SelectionCallback callback) {
        super(context, rowLayout);
        this.items = new ArrayList<>(all);
        this.callback = callback;
        // Mode 1 filters its "filtered" list into items.
        this.filter = new DAppFilter();
        filter.adapter = this;
        filter.items = items;
        filter.filtered = new ArrayList<>(all);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new ActionClickListener(3, this, items.get(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
