package unnamed;

import com.taltalor.app.ui.TokenFunctionActivity;

import io.realm.RealmChangeListener;

/**
 * Reacts to a change of a watched Realm row. Kind 4: the token of a function screen changed
 * (balance, ids), so the screen reads it again and its functions are set up for it anew.
 */
public final class ChangeHandler implements RealmChangeListener {
    public final Object target;
    public final int kind;

    public ChangeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChange(Object results) {
        if (kind == 4) {
            TokenFunctionActivity activity = (TokenFunctionActivity) target;
            if (activity.token == null) {
                return;
            }
            activity.token = activity.viewModel.tokenService.getToken(activity.token.tokenInfo.chainId, activity.token.getAddress());
            if (activity.token != null) {
                activity.functionBar.setupFunctions(activity, activity.viewModel.assetDefinitionService, activity.token, null, activity.idList);
            }
        }
    }
}
