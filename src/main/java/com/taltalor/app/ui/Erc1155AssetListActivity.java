/*
 * Lists the assets of one ERC-1155 token. The view model's tokensService finds the token from the
 * CHAIN_ID and ADDRESS extras, and the wallet and the NFTAsset are read as parcelable extras.
 * MultiTypeAdapter shows the token's assets with the NFT asset and calls back into this activity
 * as its StandardFunctionInterface. The send-multiple menu item passes the token, its collection
 * ids and the wallet to Erc1155AssetSelectActivity through sendLauncher, whose result goes to
 * KindedCallbackHandler kind 17.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.StandardFunctionInterface;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.util.AddressUtils;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;
import unnamed.KindedCallbackHandler;
import unnamed.ActivityResultContract;
import unnamed.MultiTypeAdapter;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class Erc1155AssetListActivity extends BaseActivity implements StandardFunctionInterface
{
    public static final int INITIAL_STATE = 0;

    public RecyclerView recyclerView;
    public ActivityHelper viewModel;
    public Wallet wallet;
    public Token token;
    public NFTAsset nftAsset;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erc1155_asset_list);
        setupToolbar();

        viewModel = new ViewModelProvider(this).get(ActivityHelper.class);

        // The chain id defaults to 1 when the extra is absent.
        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        String address = getIntent().getStringExtra("ADDRESS");
        token = viewModel.tokensService.getToken(chainId, address);
        wallet = getIntent().getParcelableExtra("wallet");
        nftAsset = getIntent().getParcelableExtra("NFTASSET_LIST");

        // token is used here and in the menu without a null check, so the extras must name a token
        // the service returns.
        setToolbarTitle(token.tokenInfo.name);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this, token.getTokenAssets(), nftAsset, this);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_nft_display, menu);
        // Adds the NFT display menu, then returns whatever the superclass returns.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_send_multiple_tokens)
        {
            Intent intent = new Intent(this, Erc1155AssetSelectActivity.class);
            intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
            intent.putExtra("ADDRESS", token.getAddress());
            // The selection screen gets the asset's collection ids joined into one string by
            // AddressUtils.idsToString.
            intent.putExtra("TID", AddressUtils.idsToString(nftAsset.getCollectionIds(), false));
            intent.putExtra("wallet", wallet);
            // Launched through sendLauncher, so the result is handled by that launcher's callback
            // and not by onActivityResult.
            sendLauncher.launch(intent);
            return true;
        }
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Although it is declared after the methods, this field initializer runs during construction,
     * before onCreate, which is when an activity result launcher has to be registered.
     */
    public final ActivityResultLauncher sendLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContract(3), new KindedCallbackHandler(this, 17));
}
