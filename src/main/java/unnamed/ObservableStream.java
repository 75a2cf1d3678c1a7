/*
 * Defines a push-based stream whose sources run anew on each subscribeObserver call, for that one
 * observer. The factories and operators each return a new stream or Deferred that keeps its
 * upstream and subscribes to it only when it is subscribed itself. Cancellation travels through
 * the Disposable each source passes to onSubscribe; merge, subscribeOn and observeOn collect the
 * upstream handles in one DisposableBag, so a single dispose reaches them all.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A source of any number of values followed by completion or an error, run anew for each
 * observer. subscribe(Observer) is what each source implements; the other subscribe forms and the
 * operators are built on it.
 */
public abstract class ObservableStream<T> {
    /**
     * Runs the source for one observer: onSubscribe first, then onNext calls, then at most one
     * onError or onComplete.
     */
    public abstract void subscribe(Observer observer);

    /**
     * Starts the source for this observer. A source that throws, which the protocol forbids, has
     * its error reported and rethrown as a NullPointerException.
     */
    public final void subscribeObserver(Observer observer) {
        // Rejecting null here makes a missing observer fail at once rather than somewhere inside a
        // source.
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // The error goes through throwIfFatal before it is reported, and the original is kept
            // as the cause of the NullPointerException.
            ErrorReporter.throwIfFatal(e);
            GlobalPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Subscribes with callbacks for the values and the error; the returned handle cancels.
     */
    public final DisposableHandle subscribe(Object onNext, Object onError) {
        // The handle is itself the observer, so one object both starts the source and lets the
        // caller cancel it; the completion argument is EMPTY_ACTION.
        DisposableHandle handle = new DisposableHandle(onNext, onError, AppSchedulers.EMPTY_ACTION);
        subscribeObserver(handle);
        return handle;
    }

    public final DisposableHandle subscribe(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError) {
        // The casts select the Object overload; without them the call would resolve to this same
        // method and recurse without end.
        return subscribe((Object) onNext, (Object) onError);
    }

    /**
     * Runs the source for its side effects; errors are reported as not handled.
     */
    public final DisposableHandle start() {
        // A null onNext ignores the values; the casts pick the Object overload.
        return subscribe((Object) null, (Object) AppSchedulers.ON_ERROR);
    }

    public final DisposableHandle connect() {
        return start();
    }

    public final ObservableStream<T> subscribeOn(Scheduler scheduler) {
        // The boolean flag alone selects subscribeOn (false) or observeOn (true) behaviour in
        // ScheduledStream.
        return new ScheduledStream<T>(this, scheduler, false);
    }

    public final ObservableStream<T> observeOn(Scheduler scheduler) {
        return new ScheduledStream<T>(this, scheduler, true);
    }

    /**
     * Passes at most count values, then completes and cancels the source.
     */
    public final TimerEmitter take(long count) {
        return new TimerEmitter(this, count);
    }

    /**
     * Each value through the function (see SourceEmitter, kind 2).
     */
    public final SourceEmitter apply(Object function) {
        return new SourceEmitter(this, function, 2);
    }

    /**
     * Collects every value into a list, delivered when the source completes.
     */
    public final Deferred<List<T>> observe() {
        return toList();
    }

    public final Deferred<List<T>> toList() {
        // The stream is captured so the anonymous class subscribes to this stream and not to the
        // Deferred.
        final ObservableStream<T> upstream = this;
        return new Deferred<List<T>>() {
            @Override
            public void dispatch(final ValueObserver observer) {
                upstream.subscribeObserver(new Observer() {
                    // A new observer, and so a new list, is built for each dispatch, so two
                    // subscriptions never share items.
                    final List<Object> items = new ArrayList<>();
                    Disposable upstreamHandle;

                    @Override
                    public void onSubscribe(Disposable d) {
                        upstreamHandle = d;
                        // The upstream handle is passed down unchanged, so cancelling downstream
                        // cancels the source directly.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        items.add(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        observer.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        // The same list object that collected the values is delivered, not a copy.
                        observer.onSuccess(items);
                    }
                });
            }
        };
    }

    /**
     * Emits 0, 1, 2, ... : the first after initialDelay, then one every period, on the scheduler.
     */
    public static ObservableInterval interval(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        // Negative arguments are clamped to zero, e.g. interval(-5, 10, ...) emits 0 at once and
        // then one value every 10 units.
        return new ObservableInterval(Math.max(0L, initialDelay), Math.max(0L, period), unit, scheduler);
    }

    /**
     * A stream whose values the source pushes into an emitter, once per observer.
     */
    public static <T> ObservableStream<T> create(final Subscribable source) {
        return new ObservableStream<T>() {
            @Override
            public void subscribe(Observer observer) {
                CreateEventEmitter emitter = new CreateEventEmitter(observer);
                observer.onSubscribe(emitter);
                try {
                    // A throwing source is turned into onError on the emitter, so subscribe does
                    // not throw for create-based streams.
                    source.subscribe(emitter);
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    emitter.onError(e);
                }
            }
        };
    }

    public static <T> ObservableStream<T> fromIterable(final Iterable<? extends T> items) {
        return new ObservableStream<T>() {
            @Override
            public void subscribe(Observer observer) {
                // The flag is the observer's cancel handle and is checked before each item and
                // again before the terminal signal.
                Deferred.Flag flag = new Deferred.Flag();
                observer.onSubscribe(flag);
                try {
                    for (Object item : items) {
                        if (flag.isDisposed()) {
                            return;
                        }
                        // The exception is caught below and sent as onError after the earlier
                        // items, e.g. [a, null, b] gives a and then the error.
                        if (item == null) {
                            throw new NullPointerException("The iterator returned a null value");
                        }
                        observer.onNext(item);
                    }
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    if (!flag.isDisposed()) {
                        observer.onError(e);
                    }
                    return;
                }
                if (!flag.isDisposed()) {
                    observer.onComplete();
                }
            }
        };
    }

    public static <T> ObservableStream<T> fromList(List<? extends T> items) {
        return fromIterable(items);
    }

    public static <T> ObservableStream<T> fromArray(T... items) {
        return fromIterable(Arrays.asList(items));
    }

    public static <T> ObservableStream<T> just(T item) {
        // singletonList accepts null, so just(null) reaches the null check and ends in onError.
        return fromIterable(java.util.Collections.singletonList(item));
    }

    /**
     * Runs all sources at once and passes their values as they come; completes when all have.
     */
    public static <T> ObservableStream<T> merge(final Iterable<? extends ObservableStream<? extends T>> sources) {
        return new ObservableStream<T>() {
            @Override
            public void subscribe(final Observer observer) {
                // The sources are copied on every subscribe, so their count is known before any
                // starts and the counter matches it.
                final List<ObservableStream> list = new ArrayList<>();
                for (ObservableStream s : sources) {
                    list.add(s);
                }
                final DisposableBag bag = new DisposableBag(0);
                observer.onSubscribe(bag);
                // With no sources the stream completes at once.
                if (list.isEmpty()) {
                    observer.onComplete();
                    return;
                }
                // active counts the sources not yet completed; an error sets it to zero so later
                // signals see the stream as finished.
                final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger(list.size());
                final Object lock = new Object();
                for (ObservableStream s : list) {
                    s.subscribeObserver(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            bag.add(d);
                        }

                        @Override
                        public void onNext(Object value) {
                            // The lock serializes values from sources that may emit on different
                            // threads, so downstream sees one signal at a time.
                            synchronized (lock) {
                                if (!bag.isDisposed()) {
                                    observer.onNext(value);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            synchronized (lock) {
                                // getAndSet(0) lets only the first error through: with 3 active
                                // the first error sees 3, disposes all and is forwarded; a second
                                // sees 0 and goes to the global handler.
                                if (active.getAndSet(0) > 0) {
                                    bag.dispose();
                                    observer.onError(error);
                                    return;
                                }
                            }
                            GlobalPlugins.onError(error);
                        }

                        @Override
                        public void onComplete() {
                            synchronized (lock) {
                                // The check keeps the counter from dropping below zero after an
                                // error; with two sources, the completions go 2→1 and then 1→0,
                                // and only the second completes downstream.
                                if (active.get() > 0 && active.decrementAndGet() == 0) {
                                    observer.onComplete();
                                }
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Runs the sources one after another, each when the one before it has completed.
     */
    public static <T> ObservableStream<T> concat(final ObservableStream<? extends T>... sources) {
        return new ObservableStream<T>() {
            @Override
            public void subscribe(final Observer observer) {
                // current holds the handle of the running source; each new source's handle
                // replaces the previous one in onSubscribe.
                final AtomicDisposable current = new AtomicDisposable(3);
                observer.onSubscribe(current);
                next(observer, current, 0);
            }

            void next(final Observer observer, final AtomicDisposable current, final int index) {
                // Checked before each next source, so disposing between sources stops the chain.
                if (current.isDisposed()) {
                    return;
                }
                // Reaching the end completes downstream; with no sources that happens at once.
                if (index == sources.length) {
                    observer.onComplete();
                    return;
                }
                sources[index].subscribeObserver(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DialogUtils.replace(current, d);
                    }

                    @Override
                    public void onNext(Object value) {
                        observer.onNext(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        observer.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        // Completing source i subscribes source i+1 from inside this callback, so
                        // sources that complete synchronously deepen the stack by one level each.
                        next(observer, current, index + 1);
                    }
                });
            }
        };
    }

    public static <T> ObservableStream<T> concat(Collection<? extends ObservableStream<? extends T>> sources) {
        // The collection is copied to an array now, so later changes to it are not seen.
        return concat(sources.toArray(new ObservableStream[0]));
    }

    /**
     * subscribeOn (the source starts on the scheduler) or observeOn (signals are delivered on it,
     * in order).
     */
    static final class ScheduledStream<T> extends ObservableStream<T> {
        final ObservableStream<T> upstream;
        final Scheduler scheduler;
        final boolean deliver;

        ScheduledStream(ObservableStream<T> upstream, Scheduler scheduler, boolean deliver) {
            this.upstream = upstream;
            this.scheduler = scheduler;
            this.deliver = deliver;
        }

        @Override
        public void subscribe(final Observer observer) {
            if (!deliver) {
                final DisposableBag bag = new DisposableBag(0);
                final Observer relay = new Relay(observer, bag);
                // The downstream gets the bag before the task is scheduled, and the task's handle
                // joins the bag, so cancelling before the task runs stops the subscription too.
                observer.onSubscribe(bag);
                bag.add(scheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // The upstream is subscribed on the scheduler's thread; Relay adds its
                        // handle to the bag the downstream already holds.
                        upstream.subscribeObserver(relay);
                    }
                }));
                return;
            }
            // One worker serves each subscription and joins the bag, so disposing the bag releases
            // it with the upstream.
            final RepeatingScheduler worker = scheduler.createWorker();
            final DisposableBag bag = new DisposableBag(0);
            bag.add(worker);
            upstream.subscribeObserver(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                    bag.add(d);
                    // The downstream receives the bag only once the upstream has called
                    // onSubscribe.
                    observer.onSubscribe(bag);
                }

                @Override
                public void onNext(final Object value) {
                    worker.schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (!bag.isDisposed()) {
                                // Checking at run time drops values that were queued before the
                                // subscription was cancelled.
                                observer.onNext(value);
                            }
                        }
                    });
                }

                @Override
                public void onError(final Throwable error) {
                    worker.schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (!bag.isDisposed()) {
                                observer.onError(error);
                                // After a terminal signal the bag is disposed, releasing the
                                // worker and the upstream.
                                bag.dispose();
                            }
                        }
                    });
                }

                @Override
                public void onComplete() {
                    worker.schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (!bag.isDisposed()) {
                                observer.onComplete();
                                bag.dispose();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Forwards every signal; the upstream handle joins the bag the downstream already holds.
     */
    static final class Relay implements Observer {
        final Observer downstream;
        final DisposableBag bag;

        Relay(Observer downstream, DisposableBag bag) {
            this.downstream = downstream;
            this.bag = bag;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The downstream is not told again; it already holds the bag this handle joins.
            bag.add(d);
        }

        @Override
        public void onNext(Object value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
