package unnamed;

/**
 * Tells record classes apart for the reflective JSON adapters, which must build records through
 * their canonical constructor instead of setting fields.
 */
public final class RecordAccessor {
    public boolean isRecord(Class<?> type) {
        Class<?> parent = type.getSuperclass();
        return parent != null && "java.lang.Record".equals(parent.getName());
    }
}
