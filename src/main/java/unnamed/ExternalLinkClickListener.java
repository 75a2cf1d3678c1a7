/*
 * Click handler that opens a URL from the transaction detail screen in whatever app handles an
 * ACTION_VIEW intent. Both kind branches behave the same way. A null or empty URL makes the click
 * do nothing; otherwise the string is parsed into a Uri and the activity is started from the given
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taltalor.app.ui.UnifiedTransactionDetailActivity;

public final class ExternalLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final UnifiedTransactionDetailActivity activity;
    public final String url;

    public ExternalLinkClickListener(UnifiedTransactionDetailActivity unifiedTransactionDetailActivity, String url, int kind) {
        this.kind = kind;
        this.activity = unifiedTransactionDetailActivity;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int defaultValue = UnifiedTransactionDetailActivity.DEFAULT_VALUE;
                UnifiedTransactionDetailActivity unifiedTransactionDetailActivity = this.activity;
                String url = this.url;
                // getClass() only forces a NullPointerException when the activity is null, and it
                // runs before the URL is checked.
                unifiedTransactionDetailActivity.getClass();
                if (url != null && !url.isEmpty()) {
                    // If no installed app can handle the Uri, startActivity throws
                    // ActivityNotFoundException to the caller.
                    unifiedTransactionDetailActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                }
                return;
            default:
                int defaultValue2 = UnifiedTransactionDetailActivity.DEFAULT_VALUE;
                UnifiedTransactionDetailActivity unifiedTransactionDetailActivity2 = this.activity;
                String url2 = this.url;
                unifiedTransactionDetailActivity2.getClass();
                // Same guard as kind 0, written as an early return.
                if (url2 == null || url2.isEmpty()) {
                    return;
                }
                unifiedTransactionDetailActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url2)));
                return;
        }
    }
}
