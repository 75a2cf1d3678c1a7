/*
 * Grid cell for one NFT asset: the constructor inflates the grid item layout and finds its icon
 * and count views, and bind fills those two views from an NFTAsset.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalor.app.entity.nftassets.NFTAsset;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evmusdt.wallet.R;

public final class AssetGridViewHolder extends BaseViewHolder {
    public final TextView countView;
    public final ImageView iconView;

    public AssetGridViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_nftasset_grid);

        this.iconView = (ImageView)this.itemView.findViewById(R.id.icon);
        this.countView = (TextView)this.itemView.findViewById(R.id.count);
    }

    @Override
    public final void bind(Object object, Bundle bundle) {
        // The bound object must be an NFTAsset; any other type fails with ClassCastException.
        NFTAsset asset = (NFTAsset)object;
        // The thumbnail loads asynchronously into the icon, with the app logo shown as a
        // placeholder until it arrives.
        Glide.with(this.itemView.getContext()).load(asset.getThumbnail()).apply(new RequestOptions().placeholder(R.drawable.ic_logo)).into(new com.bumptech.glide.request.target.DrawableImageViewTarget(this.iconView));
        // The selected balance is formatted as the single argument of the count string resource.
        this.countView.setText(this.getString(R.string.asset_count_val, new Object[]{asset.getSelectedBalance().toString()}));
    }
}
