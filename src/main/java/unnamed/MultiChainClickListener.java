/*
 * Click listener that asks MultiChainWalletActivity to open the token detail for one chain option.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.ui.MultiChainWalletActivity;

public final class MultiChainClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiChainWalletActivity activity;
    public final ChainOption item;

    public MultiChainClickListener(MultiChainWalletActivity activity, ChainOption item, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Both branches run the same call, so the kind does not change what a click does; the
        // static field is only read into a local.
        if (this.kind != 0) {
            int i = MultiChainWalletActivity.DEFAULT_SORT_MODE;
            this.activity.openTokenDetail(this.item);
        } else {
            int i = MultiChainWalletActivity.DEFAULT_SORT_MODE;
            this.activity.openTokenDetail(this.item);
        }
    }
}
