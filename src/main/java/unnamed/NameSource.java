package unnamed;

import java.util.Set;

/**
 * Something that can tell which names it declares, so callers can rule a name out without a full
 * lookup.
 */
public interface NameSource {
    /** The names declared here, or null when they are not known in advance. */
    Set getNames();
}
