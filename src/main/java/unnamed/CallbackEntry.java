package unnamed;

import java.util.concurrent.Executor;

/**
 * A callback registered on a load job, with the executor its outcome is delivered on. Entries are
 * equal when their callbacks are, so a callback can be found again whatever executor it used.
 */
public final class CallbackEntry {
    public final LoadCallback callback;
    public final Executor executor;

    public CallbackEntry(LoadCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CallbackEntry && this.callback.equals(((CallbackEntry) obj).callback);
    }

    @Override
    public int hashCode() {
        return this.callback.hashCode();
    }
}
