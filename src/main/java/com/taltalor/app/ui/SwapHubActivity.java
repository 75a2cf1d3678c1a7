/*
 * Sets up a swap pair and sends it to the screen that handles that pair's route. onCreate needs a
 * "wallet" extra and finishes without it. It fills the picker list from the catalog, works out the
 * source asset from the intent extras, and chooses a counterpart for the destination. The two
 * asset fields are shared state: the pickers change them through SwapCallbacks2, updateRouteLabels
 * shows them, and openQuotes reads both. Each route ends in startSwap, which launches the next
 * screen, sets RESULT_SWAP_STARTED and closes this one.
 */
package com.taltalor.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiAsset;
import com.taltalor.app.swap.lifi.LifiSourceAccount;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoAssetCatalog;
import com.taltalor.app.swap.rango.SwapHubRoutePolicy;

import java.util.ArrayList;

import unnamed.AccountKeyLookup;
import unnamed.ActivityHostBase;
import unnamed.RemoteConfig;
import unnamed.SwapCallbacks2;
import unnamed.WalletTokenSync;

/**
 * Starting point of a swap: the user picks what to pay with and what to receive, then the quote
 * screen takes over. The source comes from the caller ({@code CHAIN_ID} with
 * {@code swap_hub_source_address/_symbol/_decimals}, or {@code swap_hub_source_blockchain} for
 * TRON and Solana); the destination starts at a sensible counterpart.
 */
public class SwapHubActivity extends ActivityHostBase {
    /** The result code the caller's request 1016 receives when a swap was started. */
    public static final int RESULT_SWAP_STARTED = RESULT_OK;

    public WalletTokenSync balanceProvider;
    public Wallet wallet;
    public RangoAsset sourceAsset;
    public RangoAsset destinationAsset;
    /** Assets offered in the pickers; a counterpart chosen automatically is put at the front. */
    public final ArrayList<RangoAsset> assetList = new ArrayList<>();

    private TextView sourceLabel;
    private TextView destinationLabel;

    public SwapHubActivity() {
        super(12);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_hub);
        toolbar();
        setToolbarTitle(R.string.swap);

        wallet = getIntent().getParcelableExtra("wallet");
        // Every later step uses the wallet, so the screen closes before any view or asset is set
        // up.
        if (wallet == null) {
            finish();
            return;
        }
        assetList.addAll(RangoAssetCatalog.all());
        sourceAsset = resolveSource();
        // The destination is derived from the source, so the source has to be resolved first.
        destinationAsset = chooseCounterpartAsset(sourceAsset);

        sourceLabel = findViewById(R.id.text_source_asset);
        destinationLabel = findViewById(R.id.text_destination_asset);
        sourceLabel.setOnClickListener(v -> pickAsset(true));
        destinationLabel.setOnClickListener(v -> pickAsset(false));
        findViewById(R.id.button_get_quote).setOnClickListener(v -> openQuotes());
        updateRouteLabels();
    }

    private RangoAsset resolveSource() {
        String blockchain = getIntent().getStringExtra("swap_hub_source_blockchain");
        String address = getIntent().getStringExtra("swap_hub_source_address");
        String symbol = getIntent().getStringExtra("swap_hub_source_symbol");
        RangoAsset asset = null;
        // Only "SOLANA" and "TRON" are told apart. Any other value, null included, is treated as
        // EVM, with chain id defaulting to 1. The default decimals are 9, 6 and 18 in that order.
        if ("SOLANA".equals(blockchain)) {
            asset = RangoAssetCatalog.forSolanaToken(address, symbol, getIntent().getIntExtra("swap_hub_source_decimals", 9));
        } else if ("TRON".equals(blockchain)) {
            asset = RangoAssetCatalog.forTronToken(address, symbol, getIntent().getIntExtra("swap_hub_source_decimals", 6));
        } else {
            asset = RangoAssetCatalog.forEvmToken(getIntent().getLongExtra("CHAIN_ID", 1L), symbol, address,
                    getIntent().getIntExtra("swap_hub_source_decimals", 18));
        }
        // If the catalog gives no asset for the extras, Ethereum ETH is used in its place.
        return asset != null ? asset : RangoAssetCatalog.byDisplayName("Ethereum · ETH");
    }

    /**
     * The usual other side of a swap: coins from other chains go to Ethereum USDT, EVM assets to
     * Bitcoin, and USDT itself to the chain's native coin.
     */
    public RangoAsset chooseCounterpartAsset(RangoAsset source) {
        RangoAsset counterpart;
        // With a null source this branch is also taken, so the destination becomes Ethereum USDT.
        if (source == null || !source.isEvm()) {
            counterpart = RangoAssetCatalog.byDisplayName("Ethereum · USDT");
        } else if ("USDT".equalsIgnoreCase(source.symbol)) {
            counterpart = RangoAssetCatalog.byDisplayName("Ethereum · ETH");
        } else {
            counterpart = RangoAssetCatalog.byDisplayName("Bitcoin · BTC");
        }
        // This stops the counterpart from being the source itself. In that case it falls back to
        // Bitcoin BTC. The catalog can return null here, and updateRouteLabels then keeps the
        // quote button disabled.
        if (counterpart != null && counterpart.equals(source)) {
            counterpart = RangoAssetCatalog.byDisplayName("Bitcoin · BTC");
        }
        return counterpart;
    }

    private void pickAsset(boolean selectingSource) {
        ArrayList<RangoAsset> choices = new ArrayList<>();
        for (RangoAsset asset : assetList) {
            // The destination picker leaves out the current source. The source picker offers every
            // asset.
            if (!selectingSource && asset.equals(sourceAsset)) continue;
            choices.add(asset);
        }
        String[] names = new String[choices.size()];
        for (int i = 0; i < names.length; i++) names[i] = choices.get(i).displayName;
        // The names array and choices are filled in the same order, so the dialog's index picks
        // the matching asset. Both the asset and the selecting flag are handed to the callbacks.
        SwapCallbacks2 callbacks = new SwapCallbacks2(selectingSource, 4, this);
        int titleRes = selectingSource ? R.string.swap_from : R.string.swap_to;
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setItems(names, (dialog, which) -> callbacks.onAssetChosen(choices.get(which)))
                .show();
    }

    public void updateRouteLabels() {
        sourceLabel.setText(sourceAsset == null ? getString(R.string.select_token) : sourceAsset.displayName);
        destinationLabel.setText(destinationAsset == null ? getString(R.string.select_token) : destinationAsset.displayName);
        // openQuotes dereferences both assets, and it can only run while this button is enabled,
        // which needs both to be set.
        findViewById(R.id.button_get_quote).setEnabled(sourceAsset != null && destinationAsset != null);
    }

    /**
     * Opens the screen of the pair's route (SwapHubRoutePolicy): same-chain EVM pairs swap on the
     * Socket screen and Solana pairs on the Jupiter screen; any other pair goes to LI.FI's quotes
     * when LI.FI carries both assets and the source account can sign there, to Rango's otherwise.
     */
    private void openQuotes() {
        SwapHubRoutePolicy.Mode mode = SwapHubRoutePolicy.decide(sourceAsset, destinationAsset);
        if (mode == SwapHubRoutePolicy.Mode.SAME_CHAIN_EVM) {
            Intent intent = new Intent(this, SwapActivity.class);
            intent.putExtra("wallet", wallet);
            // The chain id is looked up from the source's blockchain name. The contract address is
            // sent only when it is non-empty.
            intent.putExtra("CHAIN_ID", RangoAssetCatalog.chainIdForBlockchain(sourceAsset.blockchain));
            if (!TextUtils.isEmpty(sourceAsset.address)) intent.putExtra("CONTRACT_ADDRESS", sourceAsset.address);
            startSwap(intent);
            return;
        }
        if (mode == SwapHubRoutePolicy.Mode.SAME_CHAIN_SOLANA) {
            Intent intent = new Intent(this, SolanaSwapActivity.class);
            intent.putExtra("wallet", wallet);
            // A null mint is sent as an empty string.
            intent.putExtra("solana_swap_token_mint", sourceAsset.address == null ? "" : sourceAsset.address);
            intent.putExtra("solana_swap_token_symbol", sourceAsset.symbol);
            intent.putExtra("solana_swap_token_decimals", sourceAsset.decimals);
            startSwap(intent);
            return;
        }
        // The source account is built only when LI.FI knows the destination asset. Otherwise lifi
        // stays null and the pair goes to Rango.
        LifiSourceAccount lifi = LifiAsset.from(destinationAsset) == null ? null
                : LifiSourceAccount.from(this, wallet, sourceAsset);
        // The remote "lifiEnabled" flag counts as on when it is not set.
        if (lifi != null && lifi.canSign() && RemoteConfig.isFeatureEnabled(this, "lifiEnabled", true)) {
            Intent intent = new Intent(this, LifiQuoteActivity.class);
            lifi.applyTo(intent, sourceAsset);
            intent.putExtra("lifi_destination_asset", destinationAsset.displayName);
            startSwap(intent);
            return;
        }
        // The Rango quote screen is the fallback for every pair the branches above did not take.
        openRangoQuotes();
    }

    private void startSwap(Intent intent) {
        startActivity(intent);
        // Once the next screen is started, the caller's request gets RESULT_OK and this screen
        // closes, so Back does not return to it.
        setResult(RESULT_SWAP_STARTED);
        finish();
    }

    /** Hands both assets and the wallet's accounts on the source chain to the quote screen. */
    private void openRangoQuotes() {
        Intent intent = new Intent(this, RangoQuoteActivity.class);
        intent.putExtra("wallet", wallet);
        intent.putExtra("rango_source_symbol", sourceAsset.symbol);
        intent.putExtra("rango_source_address", sourceAsset.address);
        intent.putExtra("rango_source_decimals", sourceAsset.decimals);
        intent.putExtra("rango_source_chain_id", RangoAssetCatalog.chainIdForBlockchain(sourceAsset.blockchain));
        intent.putExtra("rango_destination_asset", destinationAsset.displayName);
        // In the keys array, index 0 holds the TRON address and index 1 the Solana one. Each is
        // passed only when it fits the source chain and is non-empty, and index 1 is read only if
        // the array is long enough.
        String[] keys = AccountKeyLookup.getKeys(this, wallet.address);
        if (keys != null) {
            if (sourceAsset.isTron() && !TextUtils.isEmpty(keys[0])) intent.putExtra("rango_source_tron_address", keys[0]);
            if (sourceAsset.isSolana() && keys.length > 1 && !TextUtils.isEmpty(keys[1])) intent.putExtra("rango_source_solana_address", keys[1]);
        }
        if (sourceAsset.isBitcoin()) {
            // Index 0 is the Bitcoin address and is always sent when the lookup succeeds. The
            // descriptor at index 1 is added only if it is present.
            String[] bitcoin = AccountKeyLookup.bitcoinAccount(this, wallet.address);
            if (bitcoin != null) {
                intent.putExtra("rango_source_bitcoin_address", bitcoin[0]);
                if (bitcoin.length > 1) intent.putExtra("rango_source_bitcoin_descriptor", bitcoin[1]);
            }
        }
        startSwap(intent);
    }
}
