/*
 * Pairs a name with a list of items. Both are stored as passed and never reassigned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedList
{
    public static final int DEFAULT_FLAGS = 0;

    public final String name;
    public final List items;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public NamedList(final String name, final List items) {
        this.name = name;
        this.items = items;
    }
}
