package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The reference helpers of DialogUtils under the name the subscriber classes use.
 */
public final class DisposableUtils {
    private DisposableUtils() {
    }

    public static boolean dispose(AtomicReference field) {
        return DialogUtils.dispose(field);
    }

    public static boolean replace(AtomicReference field, Disposable d) {
        return DialogUtils.replace(field, d);
    }
}
