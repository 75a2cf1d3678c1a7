package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Joins two freshly fetched activity lists with the records cached from the last fetch. Kind 0
 * keeps a cached record only when the fresh lists do not hold it already, so an entry is shown
 * once.
 */
public final class CachedListCombiner implements BiFunction2<Object, Object, Object> {
    public final List cached;
    public final int kind;

    public CachedListCombiner(List cached, int kind) {
        this.cached = cached;
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        ArrayList merged = new ArrayList();
        if (first != null) merged.addAll((Collection) first);
        if (second != null) merged.addAll((Collection) second);
        if (cached != null) {
            for (Object record : cached) {
                if (!merged.contains(record)) {
                    merged.add(record);
                }
            }
        }
        return merged;
    }
}
