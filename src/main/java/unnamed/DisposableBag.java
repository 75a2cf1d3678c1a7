package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds the subscriptions of one owner (a screen or view model) so they can be cancelled
 * together. After dispose, anything added is disposed at once; clear cancels the current ones and
 * keeps the bag usable.
 */
public final class DisposableBag implements Disposable {
    public final int mode;
    public LinkedHashSet<Disposable> resources;
    public volatile boolean disposed;

    public DisposableBag(int mode) {
        this.mode = mode;
    }

    /**
     * Returns false, after disposing d, when the bag is already disposed.
     */
    public boolean add(Disposable d) {
        if (d == null) {
            throw new NullPointerException("disposable is null");
        }
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    if (resources == null) {
                        resources = new LinkedHashSet<>();
                    }
                    resources.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    /**
     * Removes d and disposes it.
     */
    public boolean remove(Disposable d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Removes d without disposing it, for tasks that finished on their own.
     */
    public boolean delete(Disposable d) {
        if (d == null || disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed || resources == null) {
                return false;
            }
            return resources.remove(d);
        }
    }

    public int size() {
        synchronized (this) {
            return resources == null ? 0 : resources.size();
        }
    }

    public void clear() {
        if (disposed) {
            return;
        }
        LinkedHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = resources;
            resources = null;
        }
        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        LinkedHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Disposes every entry even if some throw; the errors then go to GlobalPlugins.
     */
    static void disposeAll(LinkedHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Disposable d : set) {
            try {
                d.dispose();
            } catch (Throwable e) {
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(e);
            }
        }
        if (errors != null) {
            for (Throwable e : errors) {
                GlobalPlugins.onError(e);
            }
        }
    }
}
