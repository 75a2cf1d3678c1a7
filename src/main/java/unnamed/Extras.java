package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extras a view model is created with, by key. Only subclasses fill entries; everyone else
 * reads through get.
 */
public abstract class Extras {
    public final Map<ExtraKey, Object> entries = new LinkedHashMap<>();

    public abstract Object get(ExtraKey key);
}
