package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjector2;
import unnamed.BaseActivity;

public class NFTActivity extends BaseActivity {
    public NFTActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 29));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nft);
        toolbar();
    }
}
