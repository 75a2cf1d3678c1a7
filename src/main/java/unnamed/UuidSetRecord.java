/*
 * WorkRecord subtype that forwards a work UUID, a request and an ordered tag set unchanged.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class UuidSetRecord extends WorkRecord {
    public UuidSetRecord(UUID workId, ServiceRequest request, LinkedHashSet<String> tagSet) {
        super(workId, request, tagSet);
    }
}
