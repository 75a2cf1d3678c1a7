/*
 * Copies the four maps of a MapBuilder into new HashMaps, so later changes to the builder's maps
 * do not show here. Keys and values themselves are shared, not copied.
 */
package unnamed;

import java.util.HashMap;

public final class MapSnapshot {
    public final HashMap first;
    public final HashMap second;
    public final HashMap third;
    public final HashMap fourth;

    public MapSnapshot(MapBuilder builder) {
        this.first = new HashMap<>((HashMap) builder.first);
        this.second = new HashMap<>((HashMap) builder.second);
        this.third = new HashMap<>((HashMap) builder.third);
        this.fourth = new HashMap<>((HashMap) builder.fourth);
    }
}
