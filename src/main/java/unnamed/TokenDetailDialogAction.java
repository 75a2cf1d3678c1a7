package unnamed;

import android.view.View;

import com.taltalor.app.ui.TokenDetailActivity;

/**
 * The OK of the token detail screen's error dialog (kind 0) closes the dialog.
 */
public final class TokenDetailDialogAction implements View.OnClickListener {
    public final TokenDetailActivity activity;
    public final int kind;

    public TokenDetailDialogAction(TokenDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog.dismiss();
    }
}
