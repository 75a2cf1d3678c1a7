package unnamed;

import java.util.ArrayList;

/**
 * One running load that several callbacks wait on. Its outcome (resource or failure) is delivered
 * to each callback by a {@link ChannelTask}; the job is released when the last delivery is done.
 */
public final class LoadJob {
    public final Callbacks callbacks = new Callbacks();
    /** Acquired once by the job itself, and released after the last delivery. */
    public CountedResource resource;
    public int dataSource;
    public boolean loadedFromAlternateKey;
    public Exception failure;
    /** Deliveries not yet done; the job is released when it drops to 0. */
    public int pendingCallbacks;
    public boolean cancelled;
    public boolean released;

    /**
     * Stops delivering to callback. With no callback left the load is cancelled, and a finished
     * job with no delivery pending is released.
     */
    public synchronized void removeCallback(LoadCallback callback) {
        this.callbacks.entries.remove(new CallbackEntry(callback, CallbackExecutors.DIRECT));
        if (this.callbacks.entries.isEmpty()) {
            this.cancelled = true;
            if ((this.resource != null || this.failure != null) && this.pendingCallbacks == 0) {
                release();
            }
        }
    }

    /** One delivery is done; after the last one the job lets go of its resource. */
    public synchronized void decrementPendingCallbacks() {
        if (this.pendingCallbacks <= 0) {
            throw new IllegalStateException("Not yet complete!");
        }
        if (--this.pendingCallbacks == 0) {
            if (this.resource != null) {
                this.resource.release();
            }
            release();
        }
    }

    private void release() {
        this.callbacks.entries.clear();
        this.resource = null;
        this.failure = null;
        this.released = true;
    }

    /** The callbacks waiting on the job, in the order they were added. */
    public static final class Callbacks {
        public final ArrayList<CallbackEntry> entries = new ArrayList<>(2);
    }
}
