package unnamed;

import java.util.LinkedHashMap;

/**
 * The enum entries of a class read from Kotlin metadata, by name, with the member names every
 * entry class shares.
 */
public final class EnumEntryTable {
    public final LinkedHashMap m;
    public final LazyStoredValue t;

    public EnumEntryTable(LinkedHashMap entriesByName, LazyStoredValue enumMemberNames) {
        this.m = entriesByName;
        this.t = enumMemberNames;
    }
}
