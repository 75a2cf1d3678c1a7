/*
 * Handles a click by dismissing the fragment's result dialog.
 */
package unnamed;

import android.view.View;

/**
 * The OK button of the browser page's result dialog.
 */
public final class FragmentActionListener implements View.OnClickListener {
    public final BrowserFragment fragment;
    public final int kind;

    public FragmentActionListener(BrowserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The fragment may hold no dialog, in which case a click does nothing.
        if (fragment.resultDialog != null) {
            fragment.resultDialog.dismiss();
        }
    }
}
