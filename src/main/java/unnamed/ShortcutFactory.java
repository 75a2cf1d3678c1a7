package unnamed;

import android.content.Context;
import android.content.Intent;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.ui.NFTAssetDetailActivity;

import java.math.BigInteger;

/**
 * View model of the token-shortcut screen; builds the intent that a home-screen shortcut opens.
 */
public final class ShortcutFactory extends ViewModelBase {
    public final AssetDefinitionService assetDefinitionService;
    public final WalletTokenSync walletTokenSync;
    public final OpenSeaFetcher openSeaFetcher;

    public ShortcutFactory(AssetDefinitionService assetDefinitionService, WalletTokenSync walletTokenSync, OpenSeaFetcher openSeaFetcher) {
        this.assetDefinitionService = assetDefinitionService;
        this.walletTokenSync = walletTokenSync;
        this.openSeaFetcher = openSeaFetcher;
    }

    /**
     * Opens the asset's detail screen with the same extras as a tap on the asset in its list.
     * Without a given asset the token's own record for the id is used.
     */
    public static Intent createIntent(Context context, Wallet wallet, Token token, BigInteger tokenId, NFTAsset asset) {
        Intent intent = new Intent(context, NFTAssetDetailActivity.class);
        intent.putExtra("wallet", wallet);
        intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
        intent.putExtra("ADDRESS", token.getAddress());
        intent.putExtra("NFTASSET", asset != null ? asset : token.getAssetForToken(tokenId));
        intent.putExtra("TID", tokenId.toString());
        return intent;
    }
}
