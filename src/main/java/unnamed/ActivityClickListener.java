package unnamed;

import android.view.View;

import com.taltalor.app.ui.LifiQuoteActivity;

/**
 * The LI.FI quote screen's buttons: 0 and 1 pick the source and target asset, 2 asks for quotes,
 * and 3 to 5 fill in 25 %, 50 % or all of the spendable balance. A percent tapped before the
 * balance is known waits for it.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final LifiQuoteActivity activity;
    public final int kind;

    public ActivityClickListener(LifiQuoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.openAssetPicker(false);
                return;
            case 1:
                activity.openAssetPicker(true);
                return;
            case 2:
                activity.requestQuote();
                return;
            default:
                double percent = kind == 3 ? 0.25 : kind == 4 ? 0.5 : 1.0;
                if (!activity.balanceKnown) {
                    activity.pendingPercent = percent;
                    return;
                }
                activity.applyBalancePercent(percent);
        }
    }
}
