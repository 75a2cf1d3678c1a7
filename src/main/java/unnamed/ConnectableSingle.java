/*
 * Runs the upstream at most once, on the first dispatch, and hands its one outcome to every
 * observer. Observers that arrive during the run are queued, and those that arrive after finish
 * get the stored value or error replayed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares one run of its source among all subscribers: the first subscriber starts it, and the
 * outcome is replayed to everyone, including those who come after it finished.
 */
public final class ConnectableSingle<T> extends Deferred<T> implements ValueObserver {
    public final Deferred<T> upstream;
    public final AtomicBoolean started = new AtomicBoolean();
    public final List<ValueObserver> observers = new ArrayList<>();
    public boolean done;
    public Object value;
    public Throwable error;

    public ConnectableSingle(Deferred<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void dispatch(final ValueObserver observer) {
        // Disposing of this per-observer flag only silences delivery to that observer; the shared
        // run goes on.
        final Deferred.Flag flag = new Deferred.Flag();
        observer.onSubscribe(flag);
        ValueObserver guarded = new ValueObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object v) {
                if (!flag.isDisposed()) {
                    observer.onSuccess(v);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!flag.isDisposed()) {
                    observer.onError(e);
                }
            }
        };
        boolean replay;
        // Done is checked and the observer queued under the same lock that finish takes, so each
        // observer is either copied by finish or sees done set.
        synchronized (this) {
            replay = done;
            if (!replay) {
                observers.add(guarded);
            }
        }
        if (replay) {
            signal(guarded);
            return;
        }
        // Only the first dispatch subscribes. Because the observer was queued first, an upstream
        // that finishes inside subscribe still reaches it.
        if (started.compareAndSet(false, true)) {
            upstream.subscribe(this);
        }
    }

    void signal(ValueObserver observer) {
        // A non-null error wins; otherwise value, which may be null, goes out as a success.
        if (error != null) {
            observer.onError(error);
        } else {
            observer.onSuccess(value);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The shared run keeps going while any subscriber may still come.
    }

    @Override
    public void onSuccess(Object v) {
        finish(v, null);
    }

    @Override
    public void onError(Throwable e) {
        finish(null, e);
    }

    void finish(Object v, Throwable e) {
        List<ValueObserver> current;
        synchronized (this) {
            value = v;
            error = e;
            done = true;
            // Signals go out from a copy after the lock is released, so observer callbacks never
            // run while it is held.
            current = new ArrayList<>(observers);
            observers.clear();
        }
        for (ValueObserver o : current) {
            signal(o);
        }
    }
}
