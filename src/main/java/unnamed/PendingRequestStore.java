package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The peers' requests still waiting for an answer, by id, in the order they came.
 */
public final class PendingRequestStore implements RequestDeleter {
    private final Map<Long, RequestRecord> requests = new LinkedHashMap<>();

    public synchronized void put(RequestRecord request) {
        requests.put(request.id, request);
    }

    /** A copy, so requests can be deleted while it is walked. */
    public synchronized List<RequestRecord> getAll() {
        return new ArrayList<>(requests.values());
    }

    @Override
    public synchronized void delete(long id) {
        requests.remove(id);
    }
}
