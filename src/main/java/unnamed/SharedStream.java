/*
 * Subscribers are added to and removed from one list under this object's lock, and that same lock
 * also guards the upstream connection and the latest value. The first subscriber makes subscribe
 * attach an inner observer to the source. That observer fans each event out through snapshot. A
 * terminal event resets the shared state, so the next subscriber starts a fresh run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one run of the source among its observers: the first observer starts it, a later one
 * first gets the latest value (mode 1 keeps that one value), and the run is cancelled when the
 * last observer leaves.
 */
public final class SharedStream<T> extends ObservableStream<T> {
    public final ObservableStream<T> source;
    public final int mode;
    public final List<Observer> observers = new ArrayList<>();
    public Disposable connection;
    public Object latest;

    public SharedStream(ObservableStream<T> source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void subscribe(final Observer observer) {
        // Disposing the flag also calls leave, so the last subscriber to dispose cancels the
        // upstream run.
        final Deferred.Flag flag = new Deferred.Flag() {
            @Override
            public void dispose() {
                super.dispose();
                leave(observer);
            }
        };
        observer.onSubscribe(flag);
        boolean connect;
        Object replay;
        synchronized (this) {
            observers.add(observer);
            // Decided under the lock, so only one of two racing subscribers starts the source.
            connect = observers.size() == 1 && connection == null;
            replay = mode >= 1 ? latest : null;
        }
        // Sent outside the lock; nothing is replayed before the first value or in mode 0.
        if (replay != null) {
            observer.onNext(replay);
        }
        if (connect) {
            source.subscribeObserver(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                    synchronized (SharedStream.this) {
                        connection = d;
                    }
                }

                @Override
                public void onNext(Object value) {
                    // Delivery walks a copy, so observers may join or leave while it runs.
                    for (Observer o : snapshot(false, value)) {
                        o.onNext(value);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    for (Observer o : snapshot(true, null)) {
                        o.onError(error);
                    }
                }

                @Override
                public void onComplete() {
                    for (Observer o : snapshot(true, null)) {
                        o.onComplete();
                    }
                }
            });
        }
    }

    synchronized List<Observer> snapshot(boolean terminal, Object value) {
        List<Observer> copy = new ArrayList<>(observers);
        if (terminal) {
            observers.clear();
            connection = null;
            latest = null;
        } else {
            // The latest value is recorded in every mode; only subscribe decides whether to replay
            // it.
            latest = value;
        }
        return copy;
    }

    void leave(Observer observer) {
        Disposable toCancel = null;
        synchronized (this) {
            // A false remove (already cleared by a terminal event, or disposed twice) cancels
            // nothing; the dispose runs outside the lock.
            if (observers.remove(observer) && observers.isEmpty()) {
                toCancel = connection;
                connection = null;
                latest = null;
            }
        }
        if (toCancel != null) {
            toCancel.dispose();
        }
    }
}
