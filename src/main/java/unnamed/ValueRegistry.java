package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps named values by name, in the order they were created.
 */
public final class ValueRegistry {
    public final Map<String, NamedValue> values = new LinkedHashMap<>();

    public void register(NamedValue value) {
        values.put(value.name, value);
    }

    public NamedValue get(String name) {
        return values.get(name);
    }
}
