package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.tools.TokenDefinition;

/**
 * The head row of a token's list: its name (as the token script names that many items, if it
 * has one) and how many the wallet holds.
 */
public final class TokenSummaryHolder extends BaseViewHolder {
    public final Token token;
    public final AssetDefinitionService assetService;
    public final int tokenCount;

    public TokenSummaryHolder(ViewGroup parent, Token token, AssetDefinitionService assetService, int tokenCount) {
        super(parent, R.layout.item_token_summary);
        this.token = token;
        this.assetService = assetService;
        this.tokenCount = tokenCount;
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        TokenDefinition definition = assetService.getDefinition(token);
        String scriptName = definition != null ? definition.getTokenName(tokenCount) : null;
        String name = scriptName != null && !scriptName.isEmpty() ? scriptName : token.getFullName();
        ((TextView) itemView.findViewById(R.id.name)).setText(name);
        ((TextView) itemView.findViewById(R.id.amount)).setText(String.valueOf(tokenCount));
    }
}
