package unnamed;

/**
 * A unit of queued work: either a named task whose runOnce returns the delay in nanoseconds until
 * it should run again (-1 for never), or a plain runnable wrapped so a sequential executor can
 * find the exact entry it queued.
 */
public class QueuedTask implements Runnable {
    public final String name;
    public final boolean cancelable;
    public final Runnable delegate;
    public final int kind;

    public QueuedTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
        this.delegate = null;
        this.kind = 0;
    }

    public QueuedTask(Runnable delegate, int kind) {
        this.name = delegate.toString();
        this.cancelable = false;
        this.delegate = delegate;
        this.kind = kind;
    }

    public long runOnce() {
        if (delegate != null) {
            delegate.run();
        }
        return -1L;
    }

    @Override
    public void run() {
        runOnce();
    }

    @Override
    public String toString() {
        return name;
    }
}
