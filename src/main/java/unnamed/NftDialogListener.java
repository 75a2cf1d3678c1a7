package unnamed;

import android.view.View;

import com.taltalor.app.ui.NFTAssetDetailActivity;

/**
 * Closes the NFT screen's message dialog: 0 is the cancel of the gas warning, 1 the OK of an
 * error.
 */
public final class NftDialogListener implements View.OnClickListener {
    public final NFTAssetDetailActivity activity;
    public final int kind;

    public NftDialogListener(NFTAssetDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.actionDialog != null) {
            activity.actionDialog.dismiss();
        }
    }
}
