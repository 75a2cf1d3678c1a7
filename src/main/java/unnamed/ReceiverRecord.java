package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One registration in LocalBroadcastManager: the filter and the receiver it feeds. c is set while
 * a broadcast collects its matching records, d once the receiver has been unregistered, so a
 * broadcast already queued skips it.
 */
public final class ReceiverRecord {
    public final IntentFilter a;
    public final BroadcastReceiver b;
    public boolean c;
    public boolean d;

    public ReceiverRecord(final BroadcastReceiver receiver, final IntentFilter filter) {
        this.a = filter;
        this.b = receiver;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{");
        sb.append(this.b);
        sb.append(" filter=");
        sb.append(this.a);
        if (this.d) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }
}
