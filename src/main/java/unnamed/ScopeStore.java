package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Scope entries registered while the process runs, on top of the fixed ones a summary is built
 * with. The set is its own lock: every read and write of it synchronizes on it.
 */
public final class ScopeStore {
    public final Set scopes = new HashSet();
}
