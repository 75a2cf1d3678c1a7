/*
 * Filters the registry's available networks on each change of the query and shows the matches.
 * Each onSearch rebuilds the match list and the adapter rows together, in the same order, so the
 * position of a tapped row indexes matches directly.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.widget.SearchToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.NetworkRegistry;
import unnamed.SearchHandler;

/**
 * Finds a network by name, symbol or chain id as the user types; the tapped network is returned
 * as {@code CHAIN_ID}. The toolbar's back arrow closes the search without a result.
 */
public class SearchActivity extends BaseActivity implements SearchHandler {
    /**
     * Kept parallel to the adapter rows: row i shows matches.get(i).
     */
    private final List<NetworkInfo> matches = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private NetworkRegistry registry;

    public SearchActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 11));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        registry = new NetworkRegistry(this);

        SearchToolbar searchBar = findViewById(R.id.search);
        searchBar.setSearchHandler(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            // This relies on matches and the adapter rows agreeing in order, which onSearch keeps
            // true.
            result.putExtra("CHAIN_ID", matches.get(position).chainId);
            setResult(RESULT_OK, result);
            finish();
        });
        // An empty query lists every available network before the user types anything.
        onSearch("");
    }

    @Override
    public void onSearch(String text) {
        // A null query counts as empty. The query is lowercased with Locale.ROOT, so matching does
        // not change with the device language.
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        matches.clear();
        List<String> labels = new ArrayList<>();
        for (NetworkInfo info : registry.getAvailableNetworkList()) {
            if (info == null) continue;
            // Name and symbol match on a case-insensitive substring, but the chain id must match
            // exactly. For example, "1" matches chain 1 by id but not chain 137, though it still
            // matches any name or symbol containing 1.
            if (query.isEmpty() || info.name.toLowerCase(Locale.ROOT).contains(query)
                    || info.symbol.toLowerCase(Locale.ROOT).contains(query)
                    || String.valueOf(info.chainId).equals(query)) {
                matches.add(info);
                labels.add(info.name + " (" + info.symbol + ")");
            }
        }
        // Clearing and then adding all the labels refreshes the visible rows.
        adapter.clear();
        adapter.addAll(labels);
    }
}
