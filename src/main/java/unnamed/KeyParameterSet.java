package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A named parameter set of a code-based key scheme. Each set made registers itself under its
 * lowercased name, so a key that only keeps the name can find its set again.
 */
public final class KeyParameterSet {
    /** Sets by lowercased name. */
    public static final Map<String, KeyParameterSet> BY_NAME = new HashMap<>();

    /** The BIKE sets; an element is one polynomial of r bits, stored in (r + 7) / 8 bytes. */
    public static final KeyParameterSet BIKE128 = new KeyParameterSet("bike128", (12323 + 7) / 8);
    public static final KeyParameterSet BIKE192 = new KeyParameterSet("bike192", (24659 + 7) / 8);
    public static final KeyParameterSet BIKE256 = new KeyParameterSet("bike256", (40973 + 7) / 8);

    public final String name;
    public final Sizes params;

    public KeyParameterSet(String name, int elementSize) {
        this.name = name;
        this.params = new Sizes(elementSize);
        synchronized (BY_NAME) {
            BY_NAME.put(name.toLowerCase(java.util.Locale.ROOT), this);
        }
    }

    @Override
    public String toString() {
        return name;
    }

    /** The byte sizes a key of the set is cut into. */
    public static final class Sizes {
        private final int elementSize;

        public Sizes(int elementSize) {
            this.elementSize = elementSize;
        }

        /** Bytes of one field element (one part of a key). */
        public int elementSize() {
            return elementSize;
        }
    }
}
