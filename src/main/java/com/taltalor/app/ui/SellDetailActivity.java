package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evmusdt.wallet.R;

import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.DelegatingTextWatcher;
import unnamed.TokenScriptViewModel;

/**
 * Prepares a sale of tickets and shares its link.
 */
public class SellDetailActivity extends BaseActivity {
    /** The number of tickets to sell, as typed. */
    public EditText quantityInput;
    /** How many tickets the sale covers; follows quantityInput while it holds a number. */
    public int saleQuantity;
    /** Shares the sale's link through the system chooser; the screen closes once it is shared. */
    public ActivityResultLauncher<Intent> shareLauncher;
    /** Signs the sale's order; its link comes back in pendingC. */
    public TokenScriptViewModel viewModel;
    /** ActionClickListener's last case shares a sale's link. */
    private static final int SHARE_LINK = 29;
    /** How long a sale's link stays valid. */
    private static final long SALE_SECONDS = 7 * 24 * 3600;

    public SellDetailActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 15));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_detail);
        toolbar();
        quantityInput = findViewById(R.id.quantity);
        quantityInput.addTextChangedListener(new DelegatingTextWatcher(this, 10));
        shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> finish());
        viewModel = TokenScriptScreens.bindViewModel(this);
        viewModel.token = viewModel.tokenService.getToken(viewModel.gasEstimator.chainId, getIntent().getStringExtra("ADDRESS"));
        viewModel.pendingC.observe(this, link -> new ActionClickListener(SHARE_LINK, this, link).onClick(null));
        findViewById(R.id.button_sell).setOnClickListener(v -> generateLink());
    }

    /**
     * The sale's link for the first saleQuantity held tickets of the tapped range (TID), valid for
     * a week: the wallet signs its order as for a pick-up link, and the link is shared.
     */
    public void generateLink() {
        Token token = viewModel.token;
        List<BigInteger> held = new ArrayList<>();
        for (String id : getIntent().getStringExtra("TID").split(",")) {
            NFTAsset asset = token.getTokenAssets().get(new BigInteger(id.trim()));
            if (asset != null && asset.getBalance().signum() > 0 && held.size() < saleQuantity) held.add(new BigInteger(id.trim()));
        }
        if (held.isEmpty() || held.size() < saleQuantity) {
            quantityInput.setError(getString(R.string.error_insufficient_funds));
            return;
        }
        viewModel.generateUniversalLink(getApplicationContext(), held, System.currentTimeMillis() / 1000 + SALE_SECONDS);
    }

    public void updateQuantity(int quantity) {
        saleQuantity = quantity;
    }
}
