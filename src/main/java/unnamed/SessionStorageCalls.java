package unnamed;

import com.walletconnect.foundation.common.model.Topic;
import com.walletconnect.sign.storage.sequence.SessionStorageRepository;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The sign SDK's session store marks its topic checks synthetic, which hides them from the Java
 * compiler; the Java use cases holding the store call them through these.
 */
public final class SessionStorageCalls {
    private SessionStorageCalls() {
    }

    /**
     * Whether a session is stored for the topic and has not expired.
     */
    public static boolean isSessionValid(SessionStorageRepository storage, Topic topic) {
        return (Boolean) call(storage, "isSessionValid", topic);
    }

    /**
     * Removes the topic's session with its namespaces.
     */
    public static void deleteSession(SessionStorageRepository storage, Topic topic) {
        call(storage, "deleteSession", topic);
    }

    /**
     * A failure inside the store reaches the caller as the store threw it.
     */
    private static Object call(SessionStorageRepository storage, String name, Topic topic) {
        try {
            Method method = SessionStorageRepository.class.getMethod(name, Topic.class);
            return method.invoke(storage, topic);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
