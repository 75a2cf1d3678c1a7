/*
 * Adapts a stream to a one-value result: each dispatch subscribes its own observer, whose done
 * flag lets only the first outcome reach the ValueObserver.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * The first value of a stream as a Deferred; the stream is cancelled once it has arrived. A
 * stream that completes empty fails with NoSuchElementException.
 */
public final class ObservableToSingle extends Deferred {
    public final ObservableStream upstream;

    public ObservableToSingle(ObservableStream upstream) {
        this.upstream = upstream;
    }

    @Override
    public void dispatch(final ValueObserver observer) {
        upstream.subscribeObserver(new Observer() {
            Disposable handle;
            boolean done;

            @Override
            public void onSubscribe(Disposable d) {
                handle = d;
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(Object value) {
                if (done) {
                    return;
                }
                done = true;
                // The upstream is cancelled before onSuccess so it stops producing, e.g. for 1, 2,
                // 3 only 1 is delivered.
                handle.dispose();
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                if (done) {
                    // An error arriving after a value has already been delivered goes to the
                    // global handler instead.
                    GlobalPlugins.onError(error);
                    return;
                }
                done = true;
                observer.onError(error);
            }

            @Override
            public void onComplete() {
                // A completion after a value has been delivered does nothing.
                if (!done) {
                    done = true;
                    observer.onError(new NoSuchElementException());
                }
            }
        });
    }
}
