package unnamed;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.StandardFunctionInterface;
import com.taltalor.app.ui.WalletConnectV2Activity;

/**
 * Buttons of the WalletConnect session screen. Kind 0 serves a settled session, whose only
 * action ends it; any other kind serves a proposal, approved or rejected.
 */
public final class SessionActionListener implements StandardFunctionInterface {
    public final WalletConnectV2Activity activity;
    public final int kind;

    public SessionActionListener(WalletConnectV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleClick(String action, int actionId) {
        if (kind == 0) {
            activity.endSession();
        } else {
            activity.answerProposal(actionId == R.string.dialog_approve);
        }
    }
}
