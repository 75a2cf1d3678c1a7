/*
 * Maps the upstream's values one at a time and passes the results on in source order. Each value
 * is queued and then mapped. An inner stream or Deferred that the mapper returns is subscribed and
 * must finish before the next queued value is mapped, while a plain non-null result is emitted at
 * once. One DisposableBag holds the upstream subscription and every inner one, so disposing it
 * stops all of them. The first error from any source disposes the bag and ends the downstream.
 * Completion waits until the source is done and the queue is empty.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Maps each value of the source and passes the results on in source order: a result that is a
 * stream or a Deferred is run to its end before the next value is taken up (concatMap).
 */
public final class ZipStream extends EmitterBase {
    public final Object mapper;

    public ZipStream(ObservableStream source, Object mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribe(final Observer observer) {
        // The bag reaches the downstream before the upstream is subscribed, so the observer can
        // cancel even while subscription is under way.
        final DisposableBag bag = new DisposableBag(0);
        observer.onSubscribe(bag);
        upstream.subscribeObserver(new Observer() {
            // ArrayDeque refuses null elements, so a null from poll only ever means the queue is
            // empty.
            final ArrayDeque<Object> pending = new ArrayDeque<>();
            // active means a value is being mapped or its inner result is awaited; draining means
            // a thread is inside the loop; again records that drain was re-entered meanwhile.
            boolean active;
            boolean sourceDone;
            boolean failed;
            boolean draining;
            boolean again;

            @Override
            public void onSubscribe(Disposable d) {
                bag.add(d);
            }

            @Override
            public void onNext(Object value) {
                synchronized (this) {
                    pending.add(value);
                    // While an inner result is outstanding, a new value only waits in the queue;
                    // that inner result's completion restarts drain.
                    if (active) {
                        return;
                    }
                    active = true;
                }
                drain();
            }

            void drain() {
                synchronized (this) {
                    // A nested call, for example from an inner stream that completes during its
                    // own subscribe, only sets again, so drain does not recurse.
                    if (draining) {
                        again = true;
                        return;
                    }
                    draining = true;
                    again = false;
                }
                while (true) {
                    Object value;
                    synchronized (this) {
                        if (failed || bag.isDisposed()) {
                            return;
                        }
                        value = pending.poll();
                        // An empty queue ends the pass; if the source finished while work was
                        // still running, its completion is delivered here instead of in
                        // onComplete.
                        if (value == null) {
                            active = false;
                            draining = false;
                            if (sourceDone) {
                                observer.onComplete();
                            }
                            return;
                        }
                    }
                    Object result;
                    try {
                        // An exception from the mapper is rethrown if fatal and otherwise routed
                        // through fail, which disposes everything.
                        result = FunctionSubscriber.invoke(mapper, value);
                    } catch (Throwable e) {
                        ErrorReporter.throwIfFatal(e);
                        onError(e);
                        return;
                    }
                    if (result instanceof ObservableStream) {
                        ((ObservableStream) result).subscribeObserver(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                bag.add(d);
                            }

                            @Override
                            public void onNext(Object inner) {
                                observer.onNext(inner);
                            }

                            @Override
                            public void onError(Throwable error) {
                                fail(error);
                            }

                            @Override
                            public void onComplete() {
                                drain();
                            }
                        });
                        // If the inner stream has not completed by now, the loop stops and the
                        // inner onComplete calls drain later; if it already completed, again was
                        // set and the next value is taken now.
                        synchronized (this) {
                            if (!again) {
                                draining = false;
                                return;
                            }
                            again = false;
                        }
                        continue;
                    }
                    if (result instanceof Deferred) {
                        ((Deferred) result).subscribe(new ValueObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                bag.add(d);
                            }

                            @Override
                            public void onSuccess(Object inner) {
                                observer.onNext(inner);
                                drain();
                            }

                            @Override
                            public void onError(Throwable error) {
                                fail(error);
                            }
                        });
                        synchronized (this) {
                            if (!again) {
                                draining = false;
                                return;
                            }
                            again = false;
                        }
                        continue;
                    }
                    // A plain result is emitted and the loop goes straight on; a null result is
                    // dropped without being emitted.
                    if (result != null) {
                        observer.onNext(result);
                    }
                }
            }

            void fail(Throwable error) {
                synchronized (this) {
                    // Only the first error reaches the downstream; any later error goes to the
                    // global handler.
                    if (failed) {
                        GlobalPlugins.onError(error);
                        return;
                    }
                    failed = true;
                }
                bag.dispose();
                observer.onError(error);
            }

            @Override
            public void onError(Throwable error) {
                fail(error);
            }

            @Override
            public void onComplete() {
                boolean idle;
                synchronized (this) {
                    sourceDone = true;
                    idle = !active;
                }
                // If a value is still being mapped, no completion is sent here; drain sends it
                // once the queue runs empty.
                if (idle && !failed) {
                    observer.onComplete();
                }
            }
        });
    }
}
