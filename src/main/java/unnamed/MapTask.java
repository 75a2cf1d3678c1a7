package unnamed;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Hands a map that is already at hand to a chain that expects one from a Callable, so a cached
 * result and a fetched one take the same path.
 */
public final class MapTask implements Callable<Map> {
    public final Map map;
    public final int kind;

    public MapTask(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final Map call() {
        return map;
    }
}
