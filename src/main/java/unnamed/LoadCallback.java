package unnamed;

/**
 * The request side of a load: it hears fetched data from the generators, and the final resource
 * or failure from the job. Deliveries to it are made while holding lock.
 */
public abstract class LoadCallback implements FetchCallback {
    public final Object lock;
    public final Verifier verifier = new Verifier();

    public LoadCallback(Object lock) {
        this.lock = lock;
    }

    /** The load failed; logLevel is the android.util.Log level the failure is logged at. */
    public abstract void onLoadFailed(Exception failure, int logLevel);

    /**
     * The resource is ready and was acquired for this callback, which releases it when done.
     * dataSource says where it came from.
     */
    public abstract void onResourceReady(CountedResource resource, int dataSource, boolean loadedFromAlternateKey);

    /** Asks for the job to be run again on its own thread, for example to cache fetched data. */
    public abstract void reschedule();

    /** Checks that the callback is still in use when a delivery reaches it. */
    public static final class Verifier {
        public volatile boolean recycled;

        /** Throws when the callback was recycled, since a delivery to it would be lost. */
        public void verify() {
            if (this.recycled) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
