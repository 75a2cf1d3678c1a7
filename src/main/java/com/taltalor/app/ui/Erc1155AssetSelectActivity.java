package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.util.AddressUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
    /** The token whose assets are listed, from CHAIN_ID and ADDRESS. */
    public Token token;
    /** The transfer of the ticked assets; its hash goes back to the asset list, which closes too. */
    public final ActivityResultLauncher<Intent> transferLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK, result.getData());
                    finish();
                }
            });

    /**
     * Lists the assets of the token (CHAIN_ID, ADDRESS) whose ids the collection screen sent as
     * TID, each to be ticked for the transfer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erc1155_asset_list);
        setupToolbar();
        token = new ViewModelProvider(this).get(ActivityHelper.class).tokensService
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

    /** Once an asset is ticked, Next goes on to its transfer. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (selectedCount > 0) {
            menu.add(Menu.NONE, R.id.action_next, Menu.NONE, R.string.lbl_button_next)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Next: the ticked ids, each with the amount chosen for it, go to the transfer screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_next) {
            return super.onOptionsItemSelected(item);
        }
        List<BigInteger> ids = selectionAdapter.getSelectedTokenIds(null);
        List<BigInteger> amounts = new ArrayList<>();
        for (BigInteger id : ids) {
            amounts.add(token.getAssetForToken(id).getSelectedBalance().toBigInteger());
        }
        Intent intent = new Intent(this, TransferNFTActivity.class).putExtras(getIntent());
        intent.putExtra("TID", AddressUtils.idsToString(ids, false));
        intent.putExtra("AMOUNTS", AddressUtils.idsToString(amounts, false));
        transferLauncher.launch(intent);
        return true;
    }
}
