package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver a CompatHelper registers for the actions of its intent filter: every broadcast
 * it gets is passed on to the helper, which then re-reads the state the broadcast changed.
 */
public final class ReceiverProxy extends BroadcastReceiver {
    public final CompatHelper helper;
    public final int kind;

    public ReceiverProxy(CompatHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        helper.onReceiverUnregistered();
    }
}
