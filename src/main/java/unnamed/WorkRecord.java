/*
 * Holds one unit of work's UUID, its ServiceRequest spec and its tag set.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRecord {
    public final UUID workId;
    public final ServiceRequest workSpec;
    public final Set tags;

    public WorkRecord(UUID id, ServiceRequest workSpec, LinkedHashSet tags) {
        this.workId = id;
        this.workSpec = workSpec;
        // The caller's set is stored as given, so later changes to it show through here.
        this.tags = tags;
    }
}
