package unnamed;

import java.util.HashSet;

/**
 * The listeners told of each connectivity change. Callers lock on the holder while they change or
 * copy the set, so a change during a broadcast does not disturb it.
 */
public final class ListenerHolder {
    public final HashSet<BooleanListener> listeners = new HashSet<>();
}
