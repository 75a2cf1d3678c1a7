package unnamed;

import androidx.core.widget.ImageViewCompat;

/**
 * Runs after a refresh's result has been shown for a moment: kind 8 puts the refresh button
 * back to its normal colour and clears the failure mark for the next refresh.
 */
public final class DelayedAction implements Runnable {
    public final BitcoinAccountSummaryFragment fragment;
    public final int kind;

    public DelayedAction(BitcoinAccountSummaryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.refreshFailed = false;
        ImageViewCompat.setImageTintList(fragment.refreshButton, null);
    }
}
