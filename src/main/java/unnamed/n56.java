package unnamed;

import java.util.Map;

/**
 * The qualifiers of one type in a signature, keyed by the index of the type argument they apply to
 * (0 is the type itself).
 */
public final class n56 {
    public final Map<Integer, pj2> a;

    public n56(Map<Integer, pj2> map) {
        zf2.k(map, "map");
        this.a = map;
    }
}
