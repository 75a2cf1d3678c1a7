package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.tools.TokenDefinition;

import java.math.BigInteger;

/**
 * A row for one range of tokens whose script has its own item view: the range is shown under the
 * name the script gives that many items, with the token ids, and a tap opens the range.
 */
public final class AssetHtmlHolder extends BaseViewHolder {
    public final Token token;
    public final AssetDefinitionService assetService;
    public ScrollableView listener;

    public AssetHtmlHolder(ViewGroup parent, Token token, AssetDefinitionService assetService) {
        super(parent, R.layout.item_ticket_range);
        this.token = token;
        this.assetService = assetService;
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        TicketRange range = (TicketRange) data;
        TokenDefinition definition = assetService.getDefinition(token);
        String scriptName = definition != null ? definition.getTokenName(range.tokenIds.size()) : null;
        ((TextView) itemView.findViewById(R.id.name)).setText(
                scriptName != null && !scriptName.isEmpty() ? scriptName : token.getFullName());
        StringBuilder ids = new StringBuilder();
        for (BigInteger id : range.tokenIds) {
            if (ids.length() > 0) {
                ids.append(", ");
            }
            ids.append('#').append(id.toString(10));
        }
        ((TextView) itemView.findViewById(R.id.amount)).setText(ids);
        itemView.findViewById(R.id.radioBox).setVisibility(View.GONE);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTokenClick(v, token, range.tokenIds);
            }
        });
    }
}
