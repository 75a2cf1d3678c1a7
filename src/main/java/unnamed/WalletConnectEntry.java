package unnamed;

import android.view.View;

/**
 * The row that stands for active WalletConnect sessions; tapping it opens the sessions'
 * notification screen.
 */
public final class WalletConnectEntry {
    public final View rootView;

    public WalletConnectEntry(View rootView) {
        this.rootView = rootView;
        rootView.setOnClickListener(new ClickHandler3(this, 15));
    }
}
