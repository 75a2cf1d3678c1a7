package unnamed;

import java.util.HashMap;

/**
 * Attributes a serializer sets for the rest of one serialization call, such as the marks that
 * stop a property's serializer from being resolved again while it is being resolved.
 */
public final class AttributeMap {
    /** Null until the first attribute of the call is set. */
    public HashMap perCallAttributes;

    public AttributeMap() {
    }

    public Object getAttribute(Object key) {
        return perCallAttributes == null ? null : perCallAttributes.get(key);
    }
}
