/*
 * Moves the pager one page back (direction 0) or forward (any other value) with a smooth scroll,
 * and does nothing when the move would leave the adapter's range.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.ui.BitcoinWalletContainerActivity;

/**
 * The previous (0) and next (1) buttons of the Bitcoin account pager; they stop at either end.
 */
public final class PageClickListener implements View.OnClickListener {
    public final BitcoinWalletContainerActivity activity;
    public final int direction;

    public PageClickListener(BitcoinWalletContainerActivity activity, int direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        int current = activity.pager.getCurrentItem();
        int target = direction == 0 ? current - 1 : current + 1;
        // The item count is checked on each click; on page 0 a previous click targets -1 and is
        // ignored, and on the last of 3 pages a next click targets 3 and is ignored.
        if (target >= 0 && target < activity.pagerAdapter.getItemCount()) {
            activity.pager.setCurrentItem(target, true);
        }
    }
}
