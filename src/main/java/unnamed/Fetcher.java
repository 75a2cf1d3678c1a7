package unnamed;

/**
 * Fetches the data for one load, once, and tells a {@link DataCallback} when it is there.
 */
public interface Fetcher {
    /** Starts the fetch; priority orders it among other fetches. */
    void load(int priority, DataCallback callback);

    /** Releases what the fetch held open (streams, connections); called once the data is used. */
    void cleanup();

    /** Stops a fetch under way; may be called from any thread. */
    void cancel();

    /** The class of the data this fetcher gives. */
    Class dataClass();

    /** Where the data comes from: 0 local, 1 remote, 2 the data disk cache. */
    int dataSource();

    /** Receives a fetch's outcome. */
    interface DataCallback {
        void onDataReady(Object data);

        void onLoadFailed(Exception e);
    }
}
