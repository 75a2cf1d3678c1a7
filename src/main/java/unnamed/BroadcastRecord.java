package unnamed;

import android.content.Intent;

import java.util.ArrayList;

/**
 * A broadcast queued by LocalBroadcastManager: the intent and the ReceiverRecord records it matched when it
 * was sent. kind and flag are kept as the sender passes them (2 and false for a plain broadcast).
 */
public final class BroadcastRecord {
    public final Intent a;
    public final ArrayList b;
    public final int kind;
    public final boolean flag;

    public BroadcastRecord(final Intent intent, final ArrayList receivers, final int kind, final boolean flag) {
        this.a = intent;
        this.b = receivers;
        this.kind = kind;
        this.flag = flag;
    }
}
