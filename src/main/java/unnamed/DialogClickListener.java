/*
 * Handles the buttons of an action dialog in a multichain wallet activity, with action choosing
 * the branch; each branch dismisses the dialog first.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.taltalor.app.ui.MultiChainWalletActivity;
import com.evmusdt.wallet.R;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 records risk acceptance and shows stocks; any other value switches the activity back to
     * its tokens tab.
     */
    public final int action;

    public final MultiChainWalletActivity activity;

    public final ActionDialog dialog;

    public DialogClickListener(MultiChainWalletActivity activity, ActionDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        Dialog dialog1 = this.dialog;
        MultiChainWalletActivity activity = this.activity;

        switch (i) {
            case 0: {
                i = MultiChainWalletActivity.DEFAULT_SORT_MODE;
                dialog1.dismiss();
                // Mode 0 is Context.MODE_PRIVATE, and apply() writes the flag to disk
                // asynchronously.
                activity.getSharedPreferences("multichain_stocks", 0).edit().putBoolean("risk_accepted", true).apply();
                activity.showingStocks = true;
                activity.updateTokenList(activity.allTokens);
                return;
            }
            default: {
                i = MultiChainWalletActivity.DEFAULT_SORT_MODE;
                activity.getClass();
                dialog1.dismiss();
                // Checks the tokens tab in the activity's tab group.
                activity.tokenTabs.check(R.id.multichain_tab_tokens);
            }
        }
    }
}
