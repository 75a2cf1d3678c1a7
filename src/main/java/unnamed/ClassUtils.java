package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.lang.annotation.Annotation;

/**
 * Failure handling shared by the writers.
 */
public final class ClassUtils {
    public static final Annotation[] NO_ANNOTATIONS = ExceptionUtils.ANNOTATIONS;

    private ClassUtils() {
    }

    /**
     * Closes the generator (without finishing the open containers, so a broken document is not
     * made to look complete) and then the value, and throws fail. Failures while closing are added
     * to fail as suppressed exceptions.
     */
    public static void closeOnFailAndThrow(JsonTextWriter gen, Closeable toClose, Exception fail) {
        gen.disable(GeneratorFeature.AUTO_CLOSE_JSON_CONTENT);
        try {
            gen.close();
        } catch (Exception e) {
            fail.addSuppressed(e);
        }
        if (toClose != null) {
            try {
                toClose.close();
            } catch (Exception e) {
                fail.addSuppressed(e);
            }
        }
        throwIfIOException(fail);
        throwIfRuntimeException(fail);
        throw new RuntimeException(fail);
    }

    /** Rethrows an IOException as it is (without declaring it); anything else returns. */
    public static void throwIfIOException(Throwable t) {
        if (t instanceof IOException) {
            ClassUtils.<RuntimeException>sneakyThrow(t);
        }
    }

    public static void throwIfRuntimeException(Throwable t) {
        ExceptionUtils.throwIfRuntimeException(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
