// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

import java.util.Map;

/**
 * The fields of one stored class, changed by migrations.
 */
public class RealmObjectSchema {
    private final RealmStore.Table table;

    RealmObjectSchema(RealmStore.Table table) {
        this.table = table;
    }

    public String getClassName() {
        return table.name;
    }

    public boolean hasField(String fieldName) {
        return table.schema.contains(fieldName);
    }

    /** Adds the field to the class; rows already stored get the type's default value. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (!table.schema.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
        }
        Object initial = defaultValue(fieldType);
        if (table.raw != null) {
            for (Map<String, Object> row : table.raw) {
                row.putIfAbsent(fieldName, initial);
            }
        }
        return this;
    }

    /** Runs the function on every stored row of this class. */
    public RealmObjectSchema transform(Function function) {
        if (table.raw != null) {
            for (Map<String, Object> row : table.raw) {
                function.apply(new DynamicRealmObject(row));
            }
        }
        return this;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == long.class) return 0L;
        if (type == int.class) return 0;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        if (type == boolean.class) return Boolean.FALSE;
        return null;
    }

    /** A change applied to each row by transform. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
