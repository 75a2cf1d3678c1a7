package unnamed;

import java.lang.reflect.Method;

/**
 * Reads the components of record classes through reflection, so the code runs on platforms
 * without records too. When the record methods cannot be found, initError holds why and instance
 * is null.
 */
public final class RecordSupport {
    public static final RecordSupport instance;
    public static final RuntimeException initError;

    static {
        RecordSupport support = null;
        RuntimeException error = null;
        try {
            support = new RecordSupport();
        } catch (RuntimeException e) {
            error = e;
        }
        instance = support;
        initError = error;
    }

    /** Class.getRecordComponents(). */
    public final Method getRecordComponents;
    /** RecordComponent.getName(). */
    public final Method nameMethod;

    private RecordSupport() {
        try {
            getRecordComponents = Class.class.getMethod("getRecordComponents");
            nameMethod = Class.forName("java.lang.reflect.RecordComponent").getMethod("getName");
        } catch (Exception e) {
            throw new IllegalStateException(String.format(
                    "Failed to access Methods needed to support `java.lang.Record`: (%s) %s",
                    e.getClass().getName(), e.getMessage()), e);
        }
    }

    /** The components of a record class; null for any other class. */
    public Object[] getRecordComponents(Class<?> raw) {
        try {
            return (Object[]) getRecordComponents.invoke(raw);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to access RecordComponents of type " + ExceptionUtils.nameOf(raw), e);
        }
    }
}
