package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A finished registry: primitive constructors keyed by (key class, primitive class) in {@code a},
 * primitive wrappers keyed by their input class in {@code b}. The maps are copied, so later
 * registrations on the builder that supplied them do not show here.
 */
public final class RegistryContents {
    public final HashMap a;
    public final HashMap b;

    public RegistryContents(Map constructors, Map wrappers) {
        this.a = new HashMap(constructors);
        this.b = new HashMap(wrappers);
    }
}
