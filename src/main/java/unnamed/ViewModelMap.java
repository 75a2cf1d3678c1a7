package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The read-only map a ViewModelMapBuilder produces, in the order the entries were put. A key put
 * twice keeps its first value.
 */
public final class ViewModelMap extends AbstractMap<Object, Object> {
    public static final ViewModelMap DEFAULT_MAP = new ViewModelMap(new Object[0]);

    private final Map<Object, Object> entries;

    public ViewModelMap(Object[] keysAndValues) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.putIfAbsent(keysAndValues[i], keysAndValues[i + 1]);
        }
        this.entries = Collections.unmodifiableMap(map);
    }

    @Override
    public final Set<Map.Entry<Object, Object>> entrySet() {
        return entries.entrySet();
    }
}
