// Stand-in for Realm's native database: one file's tables, kept in memory and saved under the app's files directory.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The rows of one Realm file. Every Realm instance opened on the same path shares one store, so a
 * write committed through one instance is seen by the queries of all others.
 */
final class RealmStore {
    private static final int MAGIC = 0x524c4d53;
    private static final int FORMAT = 1;
    private static final Map<String, RealmStore> OPEN = new HashMap<>();

    final File file;
    long schemaVersion;
    /** Incremented on every write, so live results know when to run their query again. */
    long version;
    final ReentrantLock writeLock = new ReentrantLock();
    final Map<String, Table> tables = new LinkedHashMap<>();
    final List<Registration> listeners = new CopyOnWriteArrayList<>();

    private RealmStore(File file) {
        this.file = file;
    }

    /**
     * Returns the store for the configuration's file, loading it and running the schema migration
     * the first time the file is opened in this process.
     */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (OPEN) {
            String key = configuration.getPath();
            RealmStore store = OPEN.get(key);
            if (store == null) {
                store = new RealmStore(new File(key));
                store.load(configuration);
                OPEN.put(key, store);
            } else if (store.schemaVersion > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + store.schemaVersion + ".");
            }
            return store;
        }
    }

    private void load(RealmConfiguration configuration) {
        long newVersion = configuration.getSchemaVersion();
        if (!file.exists()) {
            schemaVersion = newVersion;
            return;
        }
        try {
            read();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to open a realm at path '" + file + "'", e);
        }
        if (schemaVersion > newVersion) {
            throw new IllegalArgumentException("Provided schema version " + newVersion
                    + " is less than last set version " + schemaVersion + ".");
        }
        // Only the version numbers are compared here; a file whose set of fields changed while the
        // version stayed the same opens without a migration, whereas Realm throws a
        // migration-needed error for it.
        if (schemaVersion == newVersion) {
            return;
        }
        if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
            tables.clear();
        } else if (configuration.getMigration() != null) {
            configuration.getMigration().migrate(new DynamicRealm(this), schemaVersion, newVersion);
        } else {
            throw new io.realm.exceptions.RealmMigrationNeededException(file.getPath(),
                    "Migration is required due to schema version " + schemaVersion + " -> " + newVersion);
        }
        schemaVersion = newVersion;
        save();
    }

    // ------------------------------------------------------------------ tables

    /** Table for an entity class, keyed by the class's simple name as Realm names its tables. */
    synchronized Table table(Class<?> type) {
        String name = type.getSimpleName();
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        table.materialize(type, this);
        return table;
    }

    synchronized Table tableByName(String name) {
        return tables.get(name);
    }

    synchronized List<Object> rows(Class<?> type) {
        return new ArrayList<>(table(type).rows);
    }

    synchronized boolean contains(Object object) {
        Table table = tables.get(object.getClass().getSimpleName());
        return table != null && table.rows != null && table.identity.containsKey(object);
    }

    /** Writes an object and the objects it links to; an existing row with the same key is updated in place. */
    synchronized Object upsert(Object object, IdentityHashMap<Object, Object> done) {
        version++;
        Object managed = done.get(object);
        if (managed != null) {
            return managed;
        }
        Table table = table(object.getClass());
        if (table.identity.containsKey(object)) {
            done.put(object, object);
            return object;
        }
        Object key = table.keyOf(object);
        managed = key == null ? null : table.byKey.get(key);
        if (managed == null) {
            managed = newInstance(object.getClass());
            table.add(managed, key, this);
        }
        done.put(object, managed);
        for (Field field : table.fields) {
            setField(field, managed, linkValue(readField(field, object), done));
        }
        return managed;
    }

    private Object linkValue(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmObject) {
            return upsert(value, done);
        }
        if (value instanceof List) {
            List<Object> copy = newList(value);
            for (Object item : (List<?>) value) {
                copy.add(item instanceof RealmObject ? upsert(item, done) : item);
            }
            return copy;
        }
        return value;
    }

    synchronized <E> E create(Class<E> type, Object primaryKey) {
        version++;
        Table table = table(type);
        if (table.keyField == null) {
            throw new IllegalStateException("'" + type.getSimpleName() + "' has no primary key defined.");
        }
        Object key = normalizeKey(primaryKey);
        // A null key skips the duplicate check, so several rows may hold a null primary key here,
        // while Realm treats null as a key value that must be unique.
        if (key != null && table.byKey.containsKey(key)) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKey + " .");
        }
        E object = newInstance(type);
        setField(table.keyField, object, convert(primaryKey, table.keyField.getType()));
        table.add(object, key, this);
        return object;
    }

    synchronized void delete(Object object) {
        version++;
        Table table = tables.get(object.getClass().getSimpleName());
        if (table != null && table.rows != null) {
            // The removed object keeps its field values and stays readable here, whereas reading a
            // field of a deleted Realm object throws.
            table.remove(object);
        }
    }

    synchronized void deleteAll() {
        version++;
        for (Table table : tables.values()) {
            table.clear();
        }
    }

    // ------------------------------------------------------------------ transactions

    void beginTransaction() {
        // The lock is reentrant, so a second beginTransaction on the same thread just nests here
        // and one commit leaves the lock still held, whereas Realm throws when a write transaction
        // is already open on that thread.
        writeLock.lock();
    }

    /** Saves the file and then tells the listeners, each on the thread it registered from. */
    void commitTransaction() {
        try {
            synchronized (this) {
                version++;
                save();
            }
        } finally {
            writeLock.unlock();
        }
        // Every registered listener is told of every commit, whatever it changed; Realm calls a
        // results or object listener only when that result or object actually changed.
        notifyListeners();
    }

    /** Puts the tables back to the last saved state. */
    void cancelTransaction() {
        try {
            synchronized (this) {
                // Rows are rebuilt from the file as new objects, so objects held from before the
                // cancel are no longer rows here: isValid turns false and queries return other
                // instances, unlike Realm, where rows that existed before the transaction stay
                // valid.
                tables.clear();
                if (file.exists()) {
                    try {
                        read();
                    } catch (IOException e) {
                        throw new IllegalStateException("Unable to reload '" + file + "'", e);
                    }
                }
                version++;
            }
        } finally {
            writeLock.unlock();
        }
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    // ------------------------------------------------------------------ listeners

    static final class Registration {
        final Object owner;
        final RealmChangeListener listener;
        final Handler handler;

        Registration(Object owner, RealmChangeListener listener) {
            this.owner = owner;
            this.listener = listener;
            Looper looper = Looper.myLooper();
            // On a thread without a Looper the listener is still registered and later called
            // directly on the committing thread, whereas Realm refuses to add a change listener on
            // such a thread.
            this.handler = looper == null ? null : new Handler(looper);
        }

        @SuppressWarnings("unchecked")
        void deliver() {
            if (handler == null) {
                listener.onChange(owner);
            } else {
                handler.post(() -> listener.onChange(owner));
            }
        }
    }

    void addListener(Object owner, RealmChangeListener listener) {
        listeners.add(new Registration(owner, listener));
    }

    void removeListeners(Object owner) {
        for (Registration registration : listeners) {
            if (registration.owner == owner) {
                listeners.remove(registration);
            }
        }
    }

    private void notifyListeners() {
        for (Registration registration : listeners) {
            registration.deliver();
        }
    }

    // ------------------------------------------------------------------ reflection helpers

    static List<Field> persistedFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, transient and synthetic fields are left out; fields marked with
                // Realm's Ignore annotation are still stored here, unlike Realm, which skips them.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field findField(Class<?> type, String name) {
        for (Field field : persistedFields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in '" + type.getSimpleName() + "'.");
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setField(Field field, Object object, Object value) {
        try {
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            field.set(object, convert(value, field.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Object> newList(Object template) {
        try {
            return (List<Object>) newInstance(template.getClass());
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** Widens or narrows stored numbers to the field's type, as a schema change of a number column does. */
    static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == long.class || type == Long.class) return number.longValue();
        if (type == int.class || type == Integer.class) return number.intValue();
        if (type == double.class || type == Double.class) return number.doubleValue();
        if (type == float.class || type == Float.class) return number.floatValue();
        if (type == short.class || type == Short.class) return number.shortValue();
        if (type == byte.class || type == Byte.class) return number.byteValue();
        return value;
    }

    /** Integral keys compare by value whatever their boxed type. */
    static Object normalizeKey(Object key) {
        if (key instanceof Integer || key instanceof Short || key instanceof Byte) {
            return ((Number) key).longValue();
        }
        return key;
    }

    /**
     * Makes an unmanaged copy; linked objects are copied too, each once.
     */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, IdentityHashMap<Object, Object> done) {
        Object copy = done.get(object);
        if (copy != null) {
            return (E) copy;
        }
        copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : persistedFields(object.getClass())) {
            Object value = readField(field, object);
            if (value instanceof RealmObject) {
                value = detach(value, done);
            } else if (value instanceof List) {
                List<Object> list = newList(value);
                for (Object item : (List<?>) value) {
                    list.add(item instanceof RealmObject ? detach(item, done) : item);
                }
                value = list;
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            }
            setField(field, copy, value);
        }
        return (E) copy;
    }

    // ------------------------------------------------------------------ table

    /**
     * Rows are first held as field maps, as read from the file; they become objects of the
     * entity class the first time that class is queried or written.
     */
    static final class Table {
        final String name;
        final Set<String> schema = new LinkedHashSet<>();
        String className;
        List<Map<String, Object>> raw = new ArrayList<>();
        List<Object> rows;
        Class<?> type;
        List<Field> fields;
        Field keyField;
        final Map<Object, Object> byKey = new HashMap<>();
        final IdentityHashMap<Object, Boolean> identity = new IdentityHashMap<>();

        Table(String name) {
            this.name = name;
        }

        void materialize(Class<?> entity, RealmStore store) {
            if (rows != null) {
                return;
            }
            type = entity;
            className = entity.getName();
            fields = persistedFields(entity);
            for (Field field : fields) {
                schema.add(field.getName());
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    keyField = field;
                }
            }
            rows = new ArrayList<>();
            List<Map<String, Object>> pending = raw;
            raw = null;
            List<Object> created = new ArrayList<>();
            for (int i = 0; i < pending.size(); i++) {
                Object object = newInstance(entity);
                created.add(object);
                rows.add(object);
                identity.put(object, Boolean.TRUE);
            }
            for (int i = 0; i < pending.size(); i++) {
                Map<String, Object> values = pending.get(i);
                Object object = created.get(i);
                for (Field field : fields) {
                    if (values.containsKey(field.getName())) {
                        setField(field, object, store.resolve(values.get(field.getName()), field.getType()));
                    }
                }
                attach(object, store);
                Object key = keyOf(object);
                if (key != null) {
                    byKey.put(key, object);
                }
            }
        }

        Object keyOf(Object object) {
            return keyField == null ? null : normalizeKey(readField(keyField, object));
        }

        void add(Object object, Object key, RealmStore store) {
            rows.add(object);
            identity.put(object, Boolean.TRUE);
            if (key != null) {
                byKey.put(key, object);
            }
            attach(object, store);
        }

        void remove(Object object) {
            if (identity.remove(object) == null) {
                return;
            }
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    break;
                }
            }
            Object key = keyOf(object);
            if (key != null && byKey.get(key) == object) {
                byKey.remove(key);
            }
        }

        void clear() {
            if (rows != null) {
                for (Object row : new ArrayList<>(rows)) {
                    remove(row);
                }
            } else {
                raw.clear();
            }
        }

        private static void attach(Object object, RealmStore store) {
            if (object instanceof RealmObject) {
                ((RealmObject) object).store = store;
            }
        }
    }

    // ------------------------------------------------------------------ file format

    private static final byte NULL = 0, STRING = 1, LONG = 2, INT = 3, DOUBLE = 4, FLOAT = 5, BOOLEAN = 6,
            BYTES = 7, DATE = 8, SHORT = 9, BYTE = 10, LINK = 11, LIST = 12, OTHER = 13;

    /** A link read from the file: the row of another table, resolved when its field is filled. */
    static final class Link {
        final String table;
        final int index;

        Link(String table, int index) {
            this.table = table;
            this.index = index;
        }
    }

    Object resolve(Object value, Class<?> fieldType) {
        if (value instanceof Link) {
            Link link = (Link) value;
            Table target = tables.get(link.table);
            if (target == null) {
                return null;
            }
            if (target.rows == null) {
                try {
                    table(Class.forName(target.className));
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
            return link.index < target.rows.size() ? target.rows.get(link.index) : null;
        }
        if (value instanceof List) {
            List<Object> list;
            try {
                list = List.class.isAssignableFrom(fieldType) && !fieldType.isInterface()
                        && !Modifier.isAbstract(fieldType.getModifiers())
                        ? newList(newInstance(fieldType)) : new ArrayList<>();
            } catch (RuntimeException e) {
                list = new ArrayList<>();
            }
            for (Object item : (List<?>) value) {
                list.add(resolve(item, Object.class));
            }
            return list;
        }
        return value;
    }

    private void save() {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            out.writeInt(MAGIC);
            out.writeInt(FORMAT);
            out.writeLong(schemaVersion);
            out.writeInt(tables.size());
            for (Table table : tables.values()) {
                out.writeUTF(table.name);
                out.writeUTF(table.className == null ? "" : table.className);
                out.writeInt(table.schema.size());
                for (String field : table.schema) {
                    out.writeUTF(field);
                }
                if (table.rows != null) {
                    out.writeInt(table.rows.size());
                    for (Object row : table.rows) {
                        out.writeInt(table.fields.size());
                        for (Field field : table.fields) {
                            out.writeUTF(field.getName());
                            writeValue(out, readField(field, row));
                        }
                    }
                } else {
                    out.writeInt(table.raw.size());
                    for (Map<String, Object> row : table.raw) {
                        out.writeInt(row.size());
                        for (Map.Entry<String, Object> entry : row.entrySet()) {
                            out.writeUTF(entry.getKey());
                            writeValue(out, entry.getValue());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to write '" + file + "'", e);
        }
        if (!temp.renameTo(file)) {
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IllegalStateException("Unable to replace '" + file + "'");
            }
        }
    }

    private void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof String) {
            out.writeByte(STRING);
            byte[] bytes = ((String) value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) value);
        } else if (value instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) value);
        } else if (value instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) value);
        } else if (value instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof byte[]) {
            out.writeByte(BYTES);
            out.writeInt(((byte[]) value).length);
            out.write((byte[]) value);
        } else if (value instanceof Date) {
            out.writeByte(DATE);
            out.writeLong(((Date) value).getTime());
        } else if (value instanceof Short) {
            out.writeByte(SHORT);
            out.writeShort((Short) value);
        } else if (value instanceof Byte) {
            out.writeByte(BYTE);
            out.writeByte((Byte) value);
        } else if (value instanceof Link) {
            out.writeByte(LINK);
            out.writeUTF(((Link) value).table);
            out.writeInt(((Link) value).index);
        } else if (value instanceof RealmObject) {
            Table target = tables.get(value.getClass().getSimpleName());
            int index = -1;
            if (target != null && target.rows != null) {
                for (int i = 0; i < target.rows.size(); i++) {
                    if (target.rows.get(i) == value) {
                        index = i;
                        break;
                    }
                }
            }
            if (index < 0) {
                out.writeByte(NULL);
            } else {
                out.writeByte(LINK);
                out.writeUTF(target.name);
                out.writeInt(index);
            }
        } else if (value instanceof Collection) {
            out.writeByte(LIST);
            out.writeInt(((Collection<?>) value).size());
            for (Object item : (Collection<?>) value) {
                writeValue(out, item);
            }
        } else {
            out.writeByte(OTHER);
            out.writeUTF(String.valueOf(value));
        }
    }

    private void read() throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // The file uses this store's own tagged layout, not Realm's format, so a file written
            // by Realm itself fails this header check.
            if (in.readInt() != MAGIC || in.readInt() != FORMAT) {
                throw new IOException("Not a realm file: " + file);
            }
            schemaVersion = in.readLong();
            int tableCount = in.readInt();
            for (int t = 0; t < tableCount; t++) {
                Table table = new Table(in.readUTF());
                String className = in.readUTF();
                table.className = className.isEmpty() ? null : className;
                int fieldCount = in.readInt();
                for (int f = 0; f < fieldCount; f++) {
                    table.schema.add(in.readUTF());
                }
                int rowCount = in.readInt();
                for (int r = 0; r < rowCount; r++) {
                    int valueCount = in.readInt();
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int v = 0; v < valueCount; v++) {
                        String name = in.readUTF();
                        row.put(name, readValue(in));
                    }
                    table.raw.add(row);
                }
                tables.put(table.name, table);
            }
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        byte tag = in.readByte();
        switch (tag) {
            case NULL: return null;
            case STRING: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            }
            case LONG: return in.readLong();
            case INT: return in.readInt();
            case DOUBLE: return in.readDouble();
            case FLOAT: return in.readFloat();
            case BOOLEAN: return in.readBoolean();
            case BYTES: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case DATE: return new Date(in.readLong());
            case SHORT: return in.readShort();
            case BYTE: return in.readByte();
            case LINK: return new Link(in.readUTF(), in.readInt());
            case LIST: {
                int size = in.readInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in));
                }
                return list;
            }
            case OTHER: return in.readUTF();
            default: throw new IOException("Unknown value tag " + tag);
        }
    }
}
