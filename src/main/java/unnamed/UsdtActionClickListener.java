/*
 * Opens one of the USDT screen's token actions when a control is tapped. The action number fixed
 * at construction picks the target screen, while the token and wallet are read from the activity
 * at tap time. Receive starts its screen plainly. Send and swap start theirs for a result, with
 * request codes 3 and 1016, so the activity can tell the two answers apart.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.SwapHubActivity;
import com.taltalor.app.ui.UsdtAssetActivity;

/**
 * The USDT screen's actions for its token: 0 receive, 1 send, 2 swap. They open the same screens,
 * with the same extras, as the wallet header's quick actions.
 */
public final class UsdtActionClickListener implements View.OnClickListener {
    public final UsdtAssetActivity activity;
    public final int action;

    public UsdtActionClickListener(UsdtAssetActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        UsdtAssetActivity screen = activity;
        // The token is read on each click rather than captured in the constructor, so a token set
        // on the activity after the listener was attached is the one used.
        Token token = screen.usdtToken;
        switch (action) {
            case 0: {
                Intent intent = new Intent(screen, MyAddressActivity.class);
                intent.putExtra("wallet", screen.wallet);
                intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
                intent.putExtra("ADDRESS", token.getAddress());
                screen.startActivity(intent);
                return;
            }
            case 1: {
                // ADDRESS and CONTRACT_ADDRESS both carry the token's address. AMOUNT is put as an
                // explicit null extra.
                Intent intent = new Intent(screen, SendActivity.class);
                intent.putExtra("CONTRACT_ADDRESS", token.getAddress());
                intent.putExtra("ADDRESS", token.getAddress());
                intent.putExtra("NET_ID", token.tokenInfo.chainId);
                intent.putExtra("SYMBOL", token.tokenInfo.symbol);
                intent.putExtra("DECIMALS", token.tokenInfo.decimals);
                intent.putExtra("wallet", screen.wallet);
                intent.putExtra("AMOUNT", (Parcelable) null);
                screen.startActivityForResult(intent, 3);
                return;
            }
            // Any action other than 0 and 1 lands here, not only 2. For a token where isEthereum()
            // is true, the source address is sent as an empty string instead of the token address.
            default: {
                Intent intent = new Intent(screen, SwapHubActivity.class);
                intent.putExtra("wallet", screen.wallet);
                intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
                intent.putExtra("ADDRESS", token.getAddress());
                intent.putExtra("swap_hub_source_symbol", token.tokenInfo.symbol);
                intent.putExtra("swap_hub_source_decimals", token.tokenInfo.decimals);
                intent.putExtra("swap_hub_source_address", token.isEthereum() ? "" : token.getAddress());
                intent.putExtra("swap_hub_rango_only", true);
                screen.startActivityForResult(intent, 1016);
            }
        }
    }
}
