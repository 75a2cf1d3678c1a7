package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalor.app.widget.NFTImageView;
import com.evmusdt.wallet.R;

/**
 * Binds the token row views once per inflated item view, so rebinding reuses these references
 * instead of searching the hierarchy again.
 */
public final class AssetSelectViewHolder extends AppViewHolder {
    public final RelativeLayout holdingView;
    public final NFTImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView count;
    public final CheckBox checkBox;
    public final TextView textCount;
    public final TextView tokenId;

    public AssetSelectViewHolder(View view) {
        super(view);
        this.holdingView = (RelativeLayout) view.findViewById(R.id.holding_view);
        this.icon = (NFTImageView) view.findViewById(R.id.icon);
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.count = (TextView) view.findViewById(R.id.count);
        this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        this.textCount = (TextView) view.findViewById(R.id.text_count);
        this.tokenId = (TextView) view.findViewById(R.id.token_id);
        // 0 is View.VISIBLE, so the checkbox is always shown, whatever the layout declares.
        this.checkBox.setVisibility(View.VISIBLE);
    }
}
