package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-looper handler of LocalBroadcastManager. Message 1 drains the queued broadcasts and hands
 * each intent to the receivers it matched, skipping those unregistered since it was sent.
 */
public final class LocalBroadcastHandler extends Handler {
    public final LocalBroadcastManager manager;

    public LocalBroadcastHandler(final LocalBroadcastManager manager, final Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (message.what != 1) {
            super.handleMessage(message);
            return;
        }
        final LocalBroadcastManager m = this.manager;
        while (true) {
            final BroadcastRecord[] batch;
            // The queue is copied and cleared under the same lock the senders take, and the
            // receivers run outside it so they may send or unregister themselves.
            synchronized (m.receivers) {
                final int size = m.pendingBroadcasts.size();
                if (size <= 0) {
                    return;
                }
                batch = new BroadcastRecord[size];
                m.pendingBroadcasts.toArray(batch);
                m.pendingBroadcasts.clear();
            }
            for (final BroadcastRecord broadcast : batch) {
                final int count = broadcast.b.size();
                for (int i = 0; i < count; ++i) {
                    final ReceiverRecord record = (ReceiverRecord) broadcast.b.get(i);
                    if (!record.d) {
                        record.b.onReceive(m.appContext, broadcast.a);
                    }
                }
            }
        }
    }
}
