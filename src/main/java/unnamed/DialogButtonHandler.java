package unnamed;

import android.view.View;

import com.taltalor.app.ui.TokenFunctionActivity;

/**
 * The OK button of the token function screen's alerts (0 invalid address, 1 failed
 * transaction, 2 insufficient funds): each leaves the user on the screen to correct the input.
 */
public final class DialogButtonHandler implements View.OnClickListener {
    public final TokenFunctionActivity activity;
    public final int kind;

    public DialogButtonHandler(TokenFunctionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.alertDialog != null) {
            activity.alertDialog.dismiss();
        }
    }
}
