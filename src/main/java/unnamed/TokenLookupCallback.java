package unnamed;

import android.widget.Toast;

import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.evmusdt.wallet.R;

/**
 * Outcome of looking up a contract typed into the token management screen. Kinds 0 (TRON) and 2
 * (Solana) get the token found and add it to the wallet's list; kind 1 gets the failure and says
 * the contract is not a token.
 */
public final class TokenLookupCallback implements ThrowingConsumer<Object> {
    public final MultiChainTokenManagementActivity activity;
    public final NetworkType chain;
    public final String address;
    public final int kind;

    public TokenLookupCallback(MultiChainTokenManagementActivity activity, NetworkType chain, String address, int kind) {
        this.activity = activity;
        this.chain = chain;
        this.address = address;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 1) {
            Toast.makeText(activity, R.string.invalid_token_contract, Toast.LENGTH_SHORT).show();
            return;
        }
        CustomToken token;
        if (value instanceof CustomToken) {
            token = (CustomToken) value;
        } else if (value instanceof TokenMetadata) {
            // The Tron lookup (Tronscan token_trc20) answers with TokenMetadata.
            TokenMetadata info = (TokenMetadata) value;
            token = new CustomToken(chain, address, info.symbol, info.name, info.decimals, info.iconUrl);
        } else {
            SolanaTokenInfo info = (SolanaTokenInfo) value;
            token = new CustomToken(chain, address, info.symbol, info.name, info.decimals, info.logo);
        }
        activity.addCustomToken(token.chain, token.address, token.symbol, token.name, token.decimals, token.logoUrl);
    }
}
