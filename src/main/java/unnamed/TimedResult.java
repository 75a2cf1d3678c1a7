/*
 * Immutable record of a transaction request with a timestamp, a flag and a reason; a null reason
 * is stored as an empty string.
 */
package unnamed;

public final class TimedResult {
    public final TransactionData request;
    public final long timestamp;
    public final boolean flagged;
    public final String reason;

    public TimedResult(TransactionData request, long timestamp, boolean flagged, String reason) {
        this.request = request;
        this.timestamp = timestamp;
        this.flagged = flagged;
        this.reason =  reason!= null ? reason : "";
    }
}
