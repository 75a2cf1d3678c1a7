/*
 * Binds one row of the ERC-1155 asset selection list from a pair of an id and an NFTAsset. The
 * title, description and thumbnail come from the asset. The id decides whether a token-id line
 * shows and, together with the asset, whether a count shows.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.ERC1155Token;
import com.taltalor.app.widget.NFTImageView;
import com.evmusdt.wallet.R;

import java.math.BigInteger;

public final class NftAssetViewHolder extends BaseViewHolder {
    public final NFTImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;
    public final TextView tokenIdView;

    public NftAssetViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_erc1155_asset_select);
        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        countView = itemView.findViewById(R.id.count);
        tokenIdView = itemView.findViewById(R.id.token_id);
    }

    @Override
    public void bind(Object assetPair, Bundle args) {
        // Unchecked cast: bind expects an android.util.Pair with the id first and the asset
        // second.
        Pair<BigInteger, NFTAsset> pair = (Pair<BigInteger, NFTAsset>) assetPair;
        titleView.setText(pair.second.getName());
        subtitleView.setText(pair.second.getDescription());
        iconView.setupTokenImageThumbnail(pair.second);

        // The count shows for assets marked multiple and for any id that isNFT rejects, so a
        // single NFT shows only its token id.
        if (pair.second.isAssetMultiple() || !ERC1155Token.isNFT(pair.first))
        {
            countView.setVisibility(View.VISIBLE);
            // show the selected balance
            countView.setText(getString(R.string.asset_count_val, pair.second.getSelectedBalance().toString()));
        }
        else
        {
            countView.setVisibility(View.GONE);
        }

        if (ERC1155Token.isNFT(pair.first))
        {
            // The text shows the token id derived by ERC1155Token.getNFTTokenId, not the raw id
            // from the pair.
            final String tokenId = itemView.getContext().getString(R.string.hash_tokenid, ERC1155Token.getNFTTokenId(pair.first).toString());
            tokenIdView.setVisibility(View.VISIBLE);
            tokenIdView.setText(tokenId);
        }
        else
        {
            tokenIdView.setVisibility(View.GONE);
        }

    }
}
