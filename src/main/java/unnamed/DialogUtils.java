package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers for disposables held in an AtomicReference. DISPOSED is a shared marker: once a
 * reference holds it, anything later stored there is disposed at once.
 */
public final class DialogUtils {
    /**
     * The marker a reference holds after it was disposed.
     */
    public static final Disposable DISPOSED = new Disposable() {
        @Override
        public void dispose() {
        }

        @Override
        public boolean isDisposed() {
            return true;
        }

        @Override
        public String toString() {
            return "DISPOSED";
        }
    };

    private DialogUtils() {
    }

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /**
     * Swaps in DISPOSED and disposes what was held. Returns false when the reference was already
     * disposed.
     */
    public static boolean dispose(AtomicReference field) {
        Object current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current instanceof Disposable) {
                    ((Disposable) current).dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Disposes a disposable that may be null, for fields that are set lazily.
     */
    public static void disposeSafely(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    /**
     * Stores d without disposing the previous value. If the reference was disposed meanwhile, d
     * is disposed and false is returned.
     */
    public static boolean replace(AtomicReference field, Disposable d) {
        for (;;) {
            Object current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /**
     * Stores d, disposing the previous value.
     */
    public static boolean set(AtomicReference field, Disposable d) {
        for (;;) {
            Object current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current instanceof Disposable) {
                    ((Disposable) current).dispose();
                }
                return true;
            }
        }
    }

    /**
     * Stores d only when the reference is empty. A second onSubscribe is a protocol violation: it
     * is reported and d is disposed.
     */
    public static boolean setOnce(AtomicReference field, Disposable d) {
        if (d == null) {
            GlobalPlugins.onError(new NullPointerException("d is null"));
            return false;
        }
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                GlobalPlugins.onError(new IllegalStateException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    /**
     * Checks an onSubscribe: next must be non-null and current must still be empty.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            GlobalPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            GlobalPlugins.onError(new IllegalStateException("Disposable already set!"));
            return false;
        }
        return true;
    }
}
