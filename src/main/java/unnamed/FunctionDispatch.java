/*
 * Adapts three callbacks to java.util.function.Function, choosing among them by the id passed to
 * the constructor after the target. Id 0 hides an amount field's loading indicator after an error,
 * id 1 returns an NFT's name, and any other id returns a chain's display name.
 */
package unnamed;

import android.util.Pair;

import android.view.View;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.app.widget.InputAmount;

import java.util.function.Function;

public final class FunctionDispatch implements Function {

    public final int i;
    public final Object target;

    public FunctionDispatch(Object target, int dispatchId) {
        this.i = dispatchId;
        this.target = target;
    }

    @Override
    public final Object apply(Object result) {
        switch (i) {
            // The error itself is not inspected, and this case returns null.
            case 0: {
                InputAmount inputAmount = (InputAmount) target;
                Throwable error = (Throwable) result;
                inputAmount.loadingIndicator.setVisibility(View.GONE);
                return null;
            }
            case 1: {
                Token token = (Token) target;
                Pair pair = (Pair) result;
                // Reads the asset from pair.second; a null asset name falls back to the token's
                // full name.
                NFTAsset asset = (NFTAsset) pair.second;
                String name = asset.getName();
                if (name == null) {
                    name = token.getFullName();
                }
                return name;
            }
            default: {
                WalletConnectV2Activity activity = (WalletConnectV2Activity) target;
                Long chainId = (Long) result;
                ChainListProvider chainListProvider = activity.chainListProvider;
                NetworkRegistry networkRegistry = (NetworkRegistry) chainListProvider.networks;
                long lng = chainId.longValue();
                BasicChainInfo chainInfo = networkRegistry.getNetworkInfo(lng);
                // An unknown chain falls back to its decimal id, so an id of 5 with no registry
                // entry yields "5".
                if (chainInfo != null) {
                    return chainInfo.name;
                }
                return String.valueOf(chainId);
            }
        }
    }
}
