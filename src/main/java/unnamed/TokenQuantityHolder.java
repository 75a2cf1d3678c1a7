package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.service.AssetDefinitionService;

/**
 * A row giving how many of the token the wallet holds.
 */
public final class TokenQuantityHolder extends BaseViewHolder {
    public final int tokenCount;
    public final AssetDefinitionService assetService;

    public TokenQuantityHolder(ViewGroup parent, int tokenCount, AssetDefinitionService assetService) {
        super(parent, R.layout.item_token_summary);
        this.tokenCount = tokenCount;
        this.assetService = assetService;
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        ((TextView) itemView.findViewById(R.id.amount)).setText(String.valueOf(tokenCount));
    }
}
