package unnamed;

/**
 * Receives the result a finished flow hands back (a transaction hash, a scanned text).
 */
public interface ErrorListener {
    void onResultReceived(Object value);
}
