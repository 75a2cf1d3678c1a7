package unnamed;

import org.reactivestreams.Subscriber;

/**
 * A queue that only grows, in linked arrays of capacity slots, for signals that arrive while
 * another thread is emitting. s is the first array; each array's last slot links to the next.
 * Completion is stored as CompleteNotification.COMPLETE, an error as ErrorNotification and a queued subscription as
 * SubscribeSignal.
 */
public final class AppendOnlyLinkedArrayList {
    public final int capacity;
    public final Object[] s;
    public Object[] tail;
    public int offset;

    public AppendOnlyLinkedArrayList(int capacity) {
        this.capacity = capacity;
        this.s = new Object[capacity + 1];
        this.tail = s;
    }

    /**
     * Appends a value or signal.
     */
    public void b(Object value) {
        int c = capacity;
        int o = offset;
        if (o == c) {
            Object[] next = new Object[c + 1];
            tail[c] = next;
            tail = next;
            o = 0;
        }
        tail[o] = value;
        offset = o + 1;
    }

    /**
     * Replays the queue into the subscriber; returns true once a terminal signal was delivered.
     */
    public boolean a(Subscriber subscriber) {
        Object[] array = s;
        int c = capacity;
        while (array != null) {
            for (int i = 0; i < c; i++) {
                Object o = array[i];
                if (o == null) {
                    break;
                }
                if (o == CompleteNotification.COMPLETE) {
                    subscriber.onComplete();
                    return true;
                }
                if (o instanceof ErrorNotification) {
                    subscriber.onError(((ErrorNotification) o).e);
                    return true;
                }
                if (o instanceof SubscribeSignal) {
                    subscriber.onSubscribe((org.reactivestreams.Subscription) ((SubscribeSignal) o).subscription);
                    continue;
                }
                subscriber.onNext(o);
            }
            array = (Object[]) array[c];
        }
        return false;
    }
}
