/*
 * Static helpers over MapFieldLite values passed as Object. a returns normally only when
 * defaultEntry is null and the map is empty. b merges a source map into a destination and returns
 * the map that holds the result.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapFieldSchema {

    public static void a(Object mapField, Object defaultEntry)
    {
        MapFieldLite map = (MapFieldLite) mapField;
        if (defaultEntry != null)
            throw new ClassCastException();
        if (!map.isEmpty())
        {
            Iterator iterator = map.entrySet().iterator();
            if (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry) iterator.next();
                entry.getKey();
                entry.getValue();
                // non-empty maps are not handled here
                throw null;
            }
        }
    }

    public static MapFieldLite b(Object destMapField, Object srcMapField)
    {
        MapFieldLite mutableMap = (MapFieldLite) destMapField;
        AbstractMap rules = (MapFieldLite) srcMapField;
        // An empty source returns destMapField unchanged. Otherwise the returned map may be the
        // one from d(), so callers must use the return value.
        if (!rules.isEmpty())
        {
            if (!mutableMap.e)
            {
                mutableMap = mutableMap.d();
            }
            mutableMap.c();
            if (!rules.isEmpty())
            {
                mutableMap.putAll(rules);
            }
        }
        return mutableMap;
    }
}
