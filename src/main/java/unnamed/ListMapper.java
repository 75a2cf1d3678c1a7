package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps a list to a read-only copy of it, so later changes to the source list don't show through.
 */
public final class ListMapper {
    public static final ListMapper INSTANCE = new ListMapper();

    private ListMapper() {
    }

    public List map(List list) {
        return list == null ? null : Collections.unmodifiableList(new ArrayList(list));
    }
}
