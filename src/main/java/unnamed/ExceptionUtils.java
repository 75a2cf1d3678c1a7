package unnamed;

import com.fasterxml.jackson.databind.util.ClassUtil;

import java.lang.annotation.Annotation;

/**
 * Helpers on classes and exceptions shared by the serializers, deserializers and type classes.
 */
public final class ExceptionUtils {
    /** Shared empty annotation array, so lookups that find none allocate nothing. */
    public static final Annotation[] ANNOTATIONS = new Annotation[0];

    private ExceptionUtils() {
    }

    /**
     * Whether the serializer is one of the library's standard ones (marked @JacksonStdImpl), which
     * callers may replace by their own faster paths; a custom serializer must be kept.
     */
    /** The annotations the class declares; Object and primitives are taken to have none. */
    public static Annotation[] annotationsOf(Class<?> cls) {
        if (cls == Object.class || cls.isPrimitive()) {
            return ANNOTATIONS;
        }
        return cls.getDeclaredAnnotations();
    }

    public static boolean isDefaultSerializer(Object ser) {
        return ser != null && ClassUtil.isJacksonStdImpl(ser);
    }

    /** The class name in backquotes, for error messages; "[null]" for null. */
    public static String nameOf(Class<?> cls) {
        return ClassUtil.nameOf(cls);
    }

    /** The innermost cause of the throwable (the throwable itself when it has none). */
    public static Throwable rootCause(Throwable t) {
        return ClassUtil.getRootCause(t);
    }

    /** Throws the throwable if it is an Error, else returns it. */
    public static Throwable throwIfError(Throwable t) {
        return ClassUtil.throwIfError(t);
    }

    /** Throws the throwable if it is a RuntimeException, else returns it. */
    public static Throwable throwIfRuntimeException(Throwable t) {
        return ClassUtil.throwIfRTE(t);
    }

    /**
     * Makes the member callable from here: non-public members always, public ones too when
     * forced (their class may still be hidden).
     */
    public static void checkAccess(java.lang.reflect.Member member, boolean force) {
        ClassUtil.checkAndFixAccess(member, force);
    }

    /** Rethrows an Error as it is; other throwables are left to the caller. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof Error) {
            throw (Error) t;
        }
    }

    /** Rethrows the throwable as it is, checked or not. Declared to return so callers can write throw. */
    public static RuntimeException throwUnchecked(Throwable t) {
        throw ExceptionUtils.<RuntimeException>sneakyThrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
