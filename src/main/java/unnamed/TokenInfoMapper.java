package unnamed;

import com.taltalor.app.ui.MultiChainTokenManagementActivity;

/**
 * Turns the metadata found for a Solana mint into the custom token the management screen stores
 * (kind 0). The address typed by the user is kept, so the stored token matches what was asked for.
 */
public final class TokenInfoMapper implements ThrowingFunction<Object, Object> {
    public final int kind;
    public final MultiChainTokenManagementActivity activity;
    public final String address;

    public TokenInfoMapper(int kind, MultiChainTokenManagementActivity activity, String address) {
        this.kind = kind;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public Object apply(Object value) {
        SolanaTokenInfo info = (SolanaTokenInfo) value;
        return new CustomToken(NetworkType.SOLANA, address, info.symbol, info.name, info.decimals, info.logo);
    }
}
