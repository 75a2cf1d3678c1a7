package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityHostBase;

public class NFTAssetDetailActivity extends ActivityHostBase {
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
