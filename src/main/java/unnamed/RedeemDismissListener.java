/*
 * When a dialog closes, sends a local broadcast with the PRUNE_ACTIVITY action through the
 * LocalBroadcastManager obtained for the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.taltalor.app.ui.RedeemSignatureDisplayActivity;

public final class RedeemDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final RedeemSignatureDisplayActivity activity;

    public RedeemDismissListener(RedeemSignatureDisplayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            // Either mode ends in the same broadcast: a new Intent with only the action set and no
            // extras or package, sent through the manager for the activity.
            case 0:
                RedeemSignatureDisplayActivity redeemActivity = this.activity;
                int i = RedeemSignatureDisplayActivity.displayState;
                LocalBroadcastManager manager1 = LocalBroadcastManager.getInstance(redeemActivity);
                Intent intent1 = new Intent("com.stormbird.wallet.PRUNE_ACTIVITY");
                manager1.sendBroadcast(intent1);
                break;
            default:
                RedeemSignatureDisplayActivity activity2 = this.activity;
                int j = RedeemSignatureDisplayActivity.displayState;
                Intent intent2 = new Intent("com.stormbird.wallet.PRUNE_ACTIVITY");
                intent2.setPackage("com.taltalor.app.entity.FinishReceiver");
                LocalBroadcastManager manager2 = LocalBroadcastManager.getInstance(activity2);
                Intent intent3 = new Intent("com.stormbird.wallet.PRUNE_ACTIVITY");
                manager2.sendBroadcast(intent3);
                break;
        }
    }
}
