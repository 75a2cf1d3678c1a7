package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.MyAddressActivity;

import java.util.List;

/**
 * The kind field picks the receive screen callback: 0 a token picked from the list, 1 and 2 the
 * token search's result and failure, 3 the network chooser's answer, 4 and 5 the reverse name
 * lookup's result and failure.
 */
public final class MyAddressCallback implements ThrowingConsumer<Object>, ActivityResultCallback<Object> {
    public final MyAddressActivity activity;
    public final int kind;

    public MyAddressCallback(MyAddressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                activity.showReceiveAddress((Token) value);
                return;
            case 1: {
                List<Token> tokens = (List<Token>) value;
                activity.tokenAdapter.setTokens(tokens);
                activity.showNoResults(tokens.isEmpty());
                return;
            }
            case 2:
                activity.showNoResults(true);
                return;
            case 4:
                activity.displayEnsName((String) value);
                return;
            default:
                // A failed lookup only hides the spinner; the name view is hidden as for no name.
                activity.displayEnsName(null);
        }
    }

    /** The chosen chain's coin is shown; a cancelled chooser changes nothing. */
    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null || activity.wallet == null) {
            return;
        }
        long chainId = data.getLongExtra("CHAIN_ID", activity.overrideChainId);
        Token token = activity.viewModel.tokensService.getToken(chainId, activity.wallet.address);
        if (token != null) {
            activity.showReceiveAddress(token);
        }
    }
}
