/*
 * Closes the dialog of an AssetDisplayActivity when a view is clicked.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.ui.AssetDisplayActivity;

public final class AssetDismissListener implements android.view.View.OnClickListener {
    public final int mode;
    public final AssetDisplayActivity activity;

    public AssetDismissListener(AssetDisplayActivity assetDisplayActivity, int mode) {
        this.mode = mode;
        this.activity = assetDisplayActivity;
    }

    @Override
    public void onClick(View view) {
        // Every mode value, unlisted ones included, reaches the same dismissal, so the mode does
        // not change the outcome.
        switch (this.mode) {
            case 0:
            case 1:
            case 2: 
            case 3: 
            default:
        }
        // activity.dialog must be non-null when the click arrives.
        this.activity.dialog.dismiss();
    }
}
