package unnamed;

import android.view.View;

import com.taltalor.app.ui.SwapActivity;

/**
 * The buttons of the swap screen's error dialog: "try again" (6 and 8) asks for a new quote,
 * and "cancel" (7, 9 and 10) only closes the dialog.
 */
public final class ErrorClickListener implements View.OnClickListener {
    public final SwapActivity activity;
    public final int kind;

    public ErrorClickListener(SwapActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog.dismiss();
        if (kind == 6 || kind == 8) {
            activity.requestQuoteIfReady();
        }
    }
}
