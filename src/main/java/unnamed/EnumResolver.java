package unnamed;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedClass;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Resolver used with Enum types.
 */
public final class EnumResolver
        implements Serializable
{
    public final Class enumType;

    public final Enum[] enumValues;

    /**
     * Lookup table from serialized name (explicit name, <code>toString()</code>
     * value or alias) to the matching enum value.
     */
    public final HashMap nameIndex;

    public final Enum defaultValue;

    /**
     * Flag that indicates whether matching from String input values (names)
     * to enums should be case-insensitive (true) or not (false).
     */
    public final boolean ignoreCase;

     public final boolean useIndex;

    public final boolean useGetters;

    public EnumResolver(Class enumCls,
                           Enum[] enums, HashMap map,
                           Enum defaultValue,
                           boolean ignoreCase,
                           boolean writeAsIndex,
                           boolean readNamesFromGetters)
    {
        enumType = enumCls;
        enumValues = enums;
        nameIndex = map;
        this.defaultValue = defaultValue;
        this.ignoreCase = ignoreCase;
        useIndex = writeAsIndex;
        useGetters = readNamesFromGetters;
    }

    /**
     * A class that is not an enum yields null constants and is rejected here.
     */
    public static Enum[] enumConstantsOf(Class<?> cls) {
        Enum[] vals = (Enum[]) cls.getEnumConstants();
        if (vals == null) {
            throw new IllegalArgumentException("No enum constants for class "+cls.getName());
        }
        return vals;
    }

    /**
     * Builds a resolver for the given enum type, taking names, aliases and the
     * default value from the introspector; case-insensitive matching is used
     * if the config enables it.
     *
     * @param config Context for case-insensitive lookup
     * @param type Type to resolved, for which enums will be resolved
     *
     * @return Resolver constructed
     */
    public static EnumResolver construct(ReadConfig config,
                                         AnnotatedClass type)
    {
        final AnnotationIntrospector ai = config.introspector();
        final boolean ignoreCase = config.isEnabled(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS);

        final Class<?> enumCls = type.getRawType();
        final Enum<?>[] enums = enumConstantsOf(enumCls);
        final String[] names = new String[enums.length];
        final String[][] aliases = new String[enums.length][];
        // Both arrays are filled in place, parallel to enums. A null name falls back to
        // toString().
        ai.findEnumValues(enumCls, enums, names);
        ai.findEnumAliases(enumCls, enums, aliases);

        final HashMap<String,Enum<?>> map = new HashMap<String,Enum<?>>();
        // Names use put and aliases use putIfAbsent. A name overwrites an alias of any constant
        // handled earlier, and an alias never replaces an existing key.
        for (int i = enums.length; --i >= 0;) {
            Enum<?> en = enums[i];
            String name = names[i];
            if (name == null) {
                name = en.toString();
            }
            map.put(name, en);
            String[] mainAndAliases = aliases[i];
            if (mainAndAliases != null) {
                for (String alias : mainAndAliases) {
                    map.putIfAbsent(alias, en);
                }
            }
        }
        return new EnumResolver(enumCls, enums, map,
                ai.findDefaultEnumValue((Class) enumCls),
                ignoreCase, false,	false
        );
    }

    /**
     * Main lookup method: find enumeration value by its serialized name,
     * falling back to a case-insensitive search if enabled.
     *
     * @return Enumeration value that matches given <code>key</code>, if match
     *    found; <code>null</code> if none.
     */
    public Enum findEnum(String key)
    {
        HashMap index = nameIndex;
        Enum result = (Enum) index.get(key); // name, toString() value or alias.
        // The fallback is a linear scan. When keys differ only by case, the first hit in HashMap
        // order wins. key must be non-null here.
        if (result == null && ignoreCase) {
            for (Map.Entry entry : (Set<Map.Entry>) index.entrySet()) {
                if (key.equalsIgnoreCase((String) entry.getKey())) {
                    return (Enum) entry.getValue();
                }
            }
            return null;
        }
        return result;
    }

    /**
     * Capacity is 8 for up to 5 entries and 16 for up to 12. Beyond that it is the smallest power
     * of two from 32 covering size plus a quarter. For example, 30 entries need 37, giving 64.
     */
    public CompactNameMap buildLookup()
    {
        Map index = nameIndex;
        if (index.isEmpty()) {
            return CompactNameMap.EMPTY;
        }
        int size = index.size();
        int capacity;
        if (size <= 5) {
            capacity = 8;
        } else if (size <= 12) {
            capacity = 16;
        } else {
            int needed = size + (size >> 2);
            for (capacity = 32; capacity < needed; capacity += capacity) {}
        }
        int mask = capacity - 1;
        // Each key/value pair takes a main slot, else a secondary slot, else a place in the growing spill area.
        int slotCount = (capacity >> 1) + capacity;
        // Two cells per pair. Capacity 8 gives 12 slots, or 24 cells.
        Object[] hashArea = new Object[slotCount * 2];
        int spillCount = 0;
        for (Map.Entry entry : (Set<Map.Entry>) index.entrySet()) {
            String key = (String) entry.getKey();
            // Null keys are left out of the lookup.
            if (key == null) {
                continue;
            }
            int slot = key.hashCode() & mask;
            int offset = slot + slot;
            if (hashArea[offset] != null) {
                // Shift binds looser than +, so this is ((slot/2) + capacity) * 2, and each
                // secondary slot serves two main slots. For example, capacity 8 and slot 5 give
                // cell 20.
                offset = (slot >> 1) + capacity << 1;
                if (hashArea[offset] != null) {
                    // spillCount counts cells, not pairs. Growth adds 4 cells, which is room for
                    // two more pairs.
                    offset = (slotCount << 1) + spillCount;
                    spillCount += 2;
                    if (offset >= hashArea.length) {
                        hashArea = Arrays.copyOf(hashArea, hashArea.length + 4);
                    }
                }
            }
            hashArea[offset] = key;
            offset++;
            hashArea[offset] = entry.getValue();
        }
        // spillCount is passed on in cells, two per spilled entry.
        return new CompactNameMap(hashArea, mask, spillCount);
    }

    }
