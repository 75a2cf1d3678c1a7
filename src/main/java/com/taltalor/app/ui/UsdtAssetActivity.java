/*
 * Opens a detail screen for one USDT holding. It chooses the token by walking UsdtAssetRegistry
 * entries and looking each one up in the token repository by chain id and contract address. It
 * then binds the token's icon, balance and chain name, and wires the receive, send and swap
 * buttons to one listener class told apart by an integer.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.swap.UsdtAssetRegistry;
import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.ActivityHostBase;
import unnamed.NetworkRegistry;
import unnamed.UsdtActionClickListener;
import unnamed.WalletTokenSync;

/**
 * Single-token USDT detail view: balance + send / receive / swap actions.
 */
@AndroidEntryPoint
public class UsdtAssetActivity extends ActivityHostBase
{
    public WalletTokenSync tokenRepository;
    public Wallet wallet;
    public Token usdtToken;

    public UsdtAssetActivity()
    {
        super(15);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usdt_asset);
        setupToolbar();
        setToolbarTitle("USDT");

        wallet = getIntent().getParcelableExtra("wallet");

        // Prefer the first tracked USDT token with a positive balance
        for (UsdtAssetRegistry.UsdtAsset asset : UsdtAssetRegistry.all())
        {
            Token t = tokenRepository.getToken(asset.chainId, asset.contractAddress);
            if (t != null && t.balance.signum() > 0)
            { usdtToken = t; break; }
        }
        // Fallback: use the first tracked asset even with zero balance
        if (usdtToken == null)
        {
            for (UsdtAssetRegistry.UsdtAsset asset : UsdtAssetRegistry.all())
            {
                Token t = tokenRepository.getToken(asset.chainId, asset.contractAddress);
                if (t != null) { usdtToken = t; break; }
            }
        }

        // Closes the screen before any view is touched when no wallet was passed or the repository
        // holds none of the registered tokens.
        if (wallet == null || usdtToken == null) { finish(); return; }

        TokenIcon icon = findViewById(R.id.usdt_asset_icon);
        TextView balance = findViewById(R.id.usdt_asset_balance);
        TextView network = findViewById(R.id.usdt_asset_network);

        icon.bindToken(usdtToken);
        // The balance text is the formatted balance followed by the token's own symbol, while the
        // toolbar title stays fixed.
        balance.setText(usdtToken.getStringBalanceForUI(6) + " " + usdtToken.getSymbol());
        network.setText(NetworkRegistry.getChainName(usdtToken.tokenInfo.chainId));

        findViewById(R.id.usdt_action_receive).setOnClickListener(new UsdtActionClickListener(this, 0));
        findViewById(R.id.usdt_action_send).setOnClickListener(new UsdtActionClickListener(this, 1));
        findViewById(R.id.usdt_action_swap).setOnClickListener(new UsdtActionClickListener(this, 2));
    }
}
