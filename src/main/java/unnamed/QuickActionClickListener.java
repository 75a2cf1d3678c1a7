package unnamed;

import android.view.View;

import com.taltalor.app.widget.LargeTitleView;

/**
 * A quick action button of the large title header; its index tells the header which action ran.
 */
public final class QuickActionClickListener implements View.OnClickListener {
    public final LargeTitleView view;
    public final int action;

    public QuickActionClickListener(LargeTitleView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        view.onQuickAction(action);
    }
}
