package unnamed;

import java.util.LinkedHashMap;

/**
 * The enum entries of a class read from Kotlin metadata, by name, with the member names every
 * entry class shares.
 */
public final class m35 {
    public final LinkedHashMap m;
    public final LazyStoredValue t;

    public m35(LinkedHashMap entriesByName, LazyStoredValue enumMemberNames) {
        this.m = entriesByName;
        this.t = enumMemberNames;
    }
}
