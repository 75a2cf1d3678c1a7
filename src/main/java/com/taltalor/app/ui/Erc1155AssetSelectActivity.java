package com.taltalor.app.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityHelper;
import unnamed.AssetSelectionHost;
import unnamed.BaseActivity;
import unnamed.MultiTypeAdapter;
import unnamed.QuantityDialog;

public class Erc1155AssetSelectActivity extends BaseActivity implements AssetSelectionHost {
    /** Asks how many units of a multi-unit asset to send; set up anew for each ticked asset. */
    public QuantityDialog quantityDialog;
    /** The rows of selectable assets, each a token id with its asset. */
    public MultiTypeAdapter selectionAdapter;
    /** How many assets are ticked, as of the last refreshSelection. */
    public int selectedCount;

    /**
     * Lists the assets of the token (CHAIN_ID, ADDRESS) whose ids the collection screen sent as
     * TID, each to be ticked for the transfer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erc1155_asset_list);
        setupToolbar();
        Token token = new ViewModelProvider(this).get(ActivityHelper.class).tokensService
                .getToken(getIntent().getLongExtra("CHAIN_ID", 1L), getIntent().getStringExtra("ADDRESS"));
        setToolbarTitle(token.tokenInfo.name);
        Map<BigInteger, NFTAsset> assets = new HashMap<>();
        for (String id : getIntent().getStringExtra("TID").split(",")) {
            if (!id.isEmpty() && token.getAssetForToken(new BigInteger(id)) != null) {
                assets.put(new BigInteger(id), token.getAssetForToken(new BigInteger(id)));
            }
        }
        quantityDialog = new QuantityDialog(this);
        selectionAdapter = new MultiTypeAdapter(this, assets, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(selectionAdapter);
    }

    /**
     * Counts the ticked assets again and has the menu redrawn, so its actions follow the
     * selection.
     */
    public void refreshSelection() {
        selectedCount = selectionAdapter == null ? 0 : selectionAdapter.getSelectedAssets().size();
        invalidateOptionsMenu();
    }
}
