package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;

/**
 * A token row of the wallet's list. It keeps the row's token id even when the token itself can't
 * be loaded, so such a row can still be removed by its id.
 */
public final class TokenHolder extends BaseViewHolder {
    public final WalletTokenSync tokensService;
    public Token token;
    public String tokenId;

    public TokenHolder(ViewGroup parent, WalletTokenSync tokensService) {
        super(parent, R.layout.item_multichain_token);
        this.tokensService = tokensService;
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        TokenCardMeta meta = (TokenCardMeta) data;
        tokenId = meta.tokenId;
        token = tokensService.getToken(meta.getChain(), meta.getAddress());
        TextView name = itemView.findViewById(R.id.mc_token_name);
        TextView balance = itemView.findViewById(R.id.mc_token_balance);
        TextView contract = itemView.findViewById(R.id.mc_token_contract);
        name.setText(token != null ? token.getFullName() : "");
        // The card keeps the smallest unit; the row shows whole tokens, as the other token rows do.
        balance.setText(token != null ? token.getStringBalanceForUI(6) + " " + token.getSymbol() : meta.balance);
        contract.setText(meta.getAddress());
        // The row's worth in the user's currency at the token's stored price; an unpriced row shows none.
        double fiat = token != null ? tokensService.getFiatBalance(meta.getChain(), meta.getAddress()) : 0.0d;
        ((TextView) itemView.findViewById(R.id.mc_token_value)).setText(fiat > 0.0d ? EthFormatter.formatCurrency(LocaleHolder.currencySymbol, fiat) : "");
    }
}
