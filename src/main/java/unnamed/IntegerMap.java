package unnamed;

import java.util.HashMap;

/** Presets looked up by their integer id. */
public final class IntegerMap extends HashMap<Integer, Object> {
}
