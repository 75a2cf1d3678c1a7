// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

import java.util.Map;

/**
 * One stored row read by field name, as a migration sees it.
 */
public class DynamicRealmObject {
    private final Map<String, Object> values;

    DynamicRealmObject(Map<String, Object> values) {
        this.values = values;
    }

    public int getInt(String fieldName) {
        Object value = value(fieldName);
        if (!(value instanceof Number)) {
            throw new IllegalStateException("Field '" + fieldName + "' is not a number: " + value);
        }
        return ((Number) value).intValue();
    }

    public void setLong(String fieldName, long value) {
        value(fieldName);
        values.put(fieldName, value);
    }

    public void set(String fieldName, Object value) {
        value(fieldName);
        values.put(fieldName, value);
    }

    private Object value(String fieldName) {
        if (!values.containsKey(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return values.get(fieldName);
    }
}
