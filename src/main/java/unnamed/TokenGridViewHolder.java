/*
 * Binds a TokenCardMeta to a grid cell inflated from item_token_grid. The constructor looks up the
 * icon, name, count and click-layer views once. onBind then fetches the token from the repository
 * by chain and address and fills those views. A null meta, or a token the repository does not
 * return, leaves the cell unchanged, including any listener set by an earlier bind.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;

public final class TokenGridViewHolder extends BaseViewHolder
{
    public final AssetDefinitionService assetService;

    public final WalletTokenSync tokenRepository;
    public ScrollableView clickHandler;
    public final TextView tokenName;
    public final TextView tokenCount;
    public final TokenIcon tokenIcon;
    public final LinearLayout clickLayer;

    public TokenGridViewHolder(ViewGroup parent, AssetDefinitionService service, WalletTokenSync tokenRepository)
    {
        super(parent, R.layout.item_token_grid);

        RelativeLayout tokenLayout = (RelativeLayout) itemView.findViewById(R.id.token_layout);
        clickLayer = (LinearLayout) itemView.findViewById(R.id.click_layer);
        tokenIcon = (TokenIcon) itemView.findViewById(R.id.token_icon);
        // Clips the token layout's children to the shape of its outline.
        tokenLayout.setClipToOutline(true);
        tokenName = (TextView) itemView.findViewById(R.id.token_name);
        tokenCount = (TextView) itemView.findViewById(R.id.token_count);

        this.tokenRepository = tokenRepository;
        assetService = service;
    }

    @Override
    public void onBind(Object item, Bundle extra)
    {
        TokenCardMeta tcm = (TokenCardMeta)item;

        if (tcm != null)
        {
            Token token = tokenRepository.getToken(tcm.getChain(), tcm.getAddress());
            if (token != null)
            {
                tokenIcon.bindData(token);
                // The balance is reduced to an int with intValue(). That value serves both as the
                // count passed to getFullName and as the number in the token_count string.
                int tokenCountVal = token.balance.intValue();
                String tName = token.getFullName(assetService, tokenCountVal);
                tokenName.setText(tName);
                String countStr = getString(R.string.token_count, token.balance.intValue());
                tokenCount.setText(countStr);
                // Each bind sets a new listener with index 11 and the current token, replacing the
                // previous token's listener when the cell is reused.
                clickLayer.setOnClickListener(new IndexedClickListener(11, this, token));
            }
        }
    }
}
