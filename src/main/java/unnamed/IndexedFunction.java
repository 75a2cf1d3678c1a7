package unnamed;

import java.util.function.Function;

/**
 * A function for map computeIfAbsent calls, picked by index: 11 makes the failure state of a new
 * price host.
 */
public final class IndexedFunction implements Function<Object, Object> {
    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }

    @Override
    public Object apply(Object key) {
        switch (index) {
            case 11:
                return new HostState();
            default:
                throw new IllegalArgumentException("No function with index " + index);
        }
    }
}
