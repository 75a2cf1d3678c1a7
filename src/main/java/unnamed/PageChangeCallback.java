/*
 * Rewrites the pager label on each page selection as a 1-based position out of the adapter's item
 * count, which is read fresh on every call. An empty adapter blanks the label.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.taltalor.app.ui.BitcoinWalletContainerActivity;
import com.evmusdt.wallet.R;

/**
 * Keeps the Bitcoin account pager's "n of m" label in step with the page shown (kind 0).
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final BitcoinWalletContainerActivity activity;
    public final int kind;

    public PageChangeCallback(BitcoinWalletContainerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        int count = activity.pagerAdapter.getItemCount();
        // Without this branch an empty pager would show a position out of zero, so the label is
        // cleared instead.
        if (count == 0) {
            activity.pageLabel.setText("");
            return;
        }
        // position is 0-based, so the second of five pages is shown as 2 of 5 through the format
        // string.
        activity.pageLabel.setText(activity.getString(R.string.bitcoin_page_count, position + 1, count));
    }
}
