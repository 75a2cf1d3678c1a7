/*
 * Shows the NFT assets passed in as a two-column grid, titled with the collection name when one is
 * given, with an empty-state text for an empty list.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.nftassets.NFTAsset;

import java.util.ArrayList;

import unnamed.ActivityInjector2;
import unnamed.BaseActivity;
import unnamed.MultiViewAdapter;

/**
 * Grid of the NFTs of one collection, sent as the parcelable list {@code assets} with the
 * collection's name as {@code name}.
 */
public class NFTActivity extends BaseActivity {
    public NFTActivity() {
        // Context-available listeners are dispatched from the super.onCreate call, before the rest
        // of onCreate runs.
        addOnContextAvailableListener(new ActivityInjector2(this, 29));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nft);
        toolbar();
        String name = getIntent().getStringExtra("name");
        // Without a name extra, the toolbar keeps its default title.
        if (name != null) {
            setToolbarTitle(name);
        }

        ArrayList<NFTAsset> assets = getIntent().getParcelableArrayListExtra("assets");
        // A missing extra becomes an empty list, so the adapter and the empty-state check never
        // see null.
        if (assets == null) {
            assets = new ArrayList<>();
        }
        RecyclerView grid = findViewById(R.id.list);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(new MultiViewAdapter(assets));
        // Set once from the list's size at creation; nothing here updates it later.
        findViewById(R.id.text_empty).setVisibility(assets.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
