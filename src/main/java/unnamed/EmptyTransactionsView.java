package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The card the activity list shows while the wallet has no transactions; its content is the
 * empty-transactions layout, inflated into it by the list.
 */
public final class EmptyTransactionsView extends FrameLayout {
    public EmptyTransactionsView(Context context) {
        super(context);
    }
}
