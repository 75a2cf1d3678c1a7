package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityHostBase;
import unnamed.ActionDialog;

/**
 * Detail of one NFT: picture, attributes and market data, with its transfer actions.
 */
public class NFTAssetDetailActivity extends ActivityHostBase {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int screenId = 0;
    /** The dialog of an action in progress (transfer, sign), dismissed when it ends. */
    public ActionDialog actionDialog;

    public NFTAssetDetailActivity() {
        super(5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nft_asset_detail);
        toolbar();
    }
}
