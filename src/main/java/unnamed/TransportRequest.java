package unnamed;

import java.util.List;

/**
 * The body of one upload: the pending log batches, one per log source, encoded as JSON by the
 * transport's data encoder.
 */
public final class TransportRequest {
    public final List logRequests;

    public TransportRequest(List logRequests) {
        this.logRequests = logRequests;
    }
}
