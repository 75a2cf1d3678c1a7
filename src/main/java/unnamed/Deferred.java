/*
 * Implements a single-result reactive source: each subscription produces either one value or one
 * error, delivered to a ValueObserver after onSubscribe has handed it a Disposable. Built-in
 * sources run in dispatch according to mode, while operators such as subscribeOn, observeOn,
 * onErrorReturn, onErrorResumeNext, zip and toStream are anonymous subclasses that override
 * dispatch and subscribe to the upstream Deferred through a wrapping observer. Every subscription
 * path ends in subscribe(ValueObserver), which checks the observer and reports a failing dispatch.
 * blockingGet turns the asynchronous outcome into a return value or a thrown error on the calling
 * thread.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A source of one value or one error, run anew for each subscriber. Built directly, the mode says
 * what the source object is: 0 the value itself, 1 a Callable yielding the Deferred to subscribe
 * to, 2 the Throwable to fail with, 3 a Callable whose result is the value, 4 an ObservableStream
 * whose last value is the value (an empty stream fails with NoSuchElementException). Subclasses that are
 * operators override dispatch instead.
 */
public class Deferred<T> {
    /**
     * Untyped because its kind depends on mode; operator subclasses leave it null and never read
     * it.
     */
    public final Object source;
    public final int mode;

    public Deferred() {
        // Mode -1 makes the default dispatch throw, so a subclass built with this constructor must
        // override dispatch.
        this(null, -1);
    }

    public Deferred(Object source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    public Deferred(Callable<? extends T> source, int mode) {
        // The cast makes the call select the Object constructor instead of calling this one again.
        this((Object) source, mode);
    }

    /**
     * Runs the source for one observer; it must call onSubscribe first, then one terminal signal.
     */
    public void dispatch(final ValueObserver observer) {
        switch (mode) {
            case 0:
                // Nothing runs that could be cancelled, so the shared EmptyDisposable stands in
                // for the subscription and the value follows at once.
                observer.onSubscribe(EmptyDisposable.INSTANCE);
                observer.onSuccess(source);
                return;
            case 1: {
                Object next;
                try {
                    // The Callable is called again for each subscriber, so each one gets a freshly
                    // built Deferred.
                    next = ((Callable) source).call();
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    // onSubscribe still comes before onError, as the protocol requires, even
                    // though nothing was subscribed.
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onError(e);
                    return;
                }
                if (next == null) {
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onError(new NullPointerException("The callable returned a null Deferred"));
                    return;
                }
                ((Deferred) next).subscribe(observer);
                return;
            }
            case 2:
                observer.onSubscribe(EmptyDisposable.INSTANCE);
                // A source that is not a Throwable, for example null from error(null), fails with
                // a NullPointerException instead.
                observer.onError(source instanceof Throwable ? (Throwable) source : new NullPointerException("error is null"));
                return;
            case 3: {
                // The Flag lets the observer cancel from onSubscribe or while the Callable runs;
                // it is checked before the call and again before delivery.
                Flag flag = new Flag();
                observer.onSubscribe(flag);
                // An observer that disposed inside onSubscribe keeps the Callable from running at
                // all.
                if (flag.isDisposed()) {
                    return;
                }
                Object value;
                try {
                    value = ((Callable) source).call();
                    // Null is not a legal value, so it is thrown and goes down the same error path
                    // as a failing Callable.
                    if (value == null) {
                        throw new NullPointerException("The callable returned a null value");
                    }
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    if (!flag.isDisposed()) {
                        observer.onError(e);
                    } else {
                        // Nobody listens any more, so the error is undeliverable.
                        GlobalPlugins.onError(e);
                    }
                    return;
                }
                if (!flag.isDisposed()) {
                    observer.onSuccess(value);
                }
                return;
            }
            case 4:
                ((ObservableStream) source).subscribeObserver(new Observer() {
                    Object last;

                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        // Each item overwrites the one before, and only the item held at
                        // completion is delivered: items 1, 2, 3 then completion give
                        // onSuccess(3).
                        last = value;
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Clearing last drops the held item once the stream has ended with an
                        // error.
                        last = null;
                        observer.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        Object value = last;
                        last = null;
                        if (value != null) {
                            observer.onSuccess(value);
                        } else {
                            // A stream that completes without any item has no last value, so the
                            // subscription fails.
                            observer.onError(new java.util.NoSuchElementException());
                        }
                    }
                });
                return;
            default:
                // Reached for mode -1, or any other mode, when a subclass has not overridden
                // dispatch.
                throw new IllegalStateException("Deferred mode " + mode + " has no source");
        }
    }

    /**
     * Starts the source for this observer. A dispatch that throws, which the protocol forbids, is
     * reported instead of being lost.
     */
    public final void subscribe(ValueObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            dispatch(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            // Other failures are reported through GlobalPlugins and then rethrown inside a
            // NullPointerException whose cause is the original error.
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            GlobalPlugins.onError(e);
            throw npe;
        }
    }

    public final void subscribeObserver(ValueObserver observer) {
        subscribe(observer);
    }

    public final void observeWith(ValueObserver observer) {
        subscribe(observer);
    }

    /**
     * Runs the source for its side effects; an error is reported as not handled.
     */
    public final CallbackObserver<T> start() {
        // Goes through the Object overload, so the null success callback and
        // AppSchedulers.ON_ERROR are handed to CallbackObserver as they are.
        return subscribe((Object) null, (Object) AppSchedulers.ON_ERROR);
    }

    /**
     * subscribe with no callbacks: runs the source; an error is reported as not handled.
     */
    public final CallbackObserver<T> subscribe() {
        return start();
    }

    public final CallbackObserver<T> subscribeWith(Object onSuccess, Object onError) {
        return subscribe(onSuccess, onError);
    }

    public final <O extends ValueObserver> O subscribeWith(O observer) {
        subscribe(observer);
        return observer;
    }

    /**
     * Subscribes with two callbacks; the returned observer is the handle to dispose.
     */
    public final CallbackObserver<T> subscribe(ThrowingConsumer<? super T> onSuccess, ThrowingConsumer<? super Throwable> onError) {
        // The observer is made before subscribing and returned afterwards, so with a synchronous
        // source its callbacks have already run when the caller receives it.
        CallbackObserver<T> observer = new CallbackObserver<T>(1, onSuccess, onError);
        subscribe(observer);
        return observer;
    }

    public final CallbackObserver<T> subscribe(Object onSuccess, Object onError) {
        CallbackObserver<T> observer = new CallbackObserver<T>(1, onSuccess, onError);
        subscribe(observer);
        return observer;
    }

    /**
     * Runs the subscription, and so the source's work, on the scheduler.
     */
    public final Deferred<T> subscribeOn(final Scheduler scheduler) {
        final Deferred<T> upstream = this;
        return new Deferred<T>() {
            @Override
            public void dispatch(ValueObserver observer) {
                // parent reaches the downstream at once, before any work is scheduled, so the
                // downstream can dispose while the subscription is still pending.
                final SubscribeOnObserver parent = new SubscribeOnObserver(observer);
                observer.onSubscribe(parent);
                // The scheduled task is stored in parent.task, so disposing parent cancels a
                // subscription that has not started as well as the upstream once it runs.
                DialogUtils.replace(parent.task, scheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the scheduler's thread; parent's onSubscribe keeps the upstream
                        // Disposable and does not pass it on, since the downstream already holds
                        // parent.
                        upstream.subscribe(parent);
                    }
                }));
            }
        };
    }

    public final Deferred<T> runOn(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    public final Deferred<T> executeOn(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    /**
     * Delivers the value or error on the scheduler, for example the main thread for UI updates.
     */
    public final Deferred<T> observeOn(final Scheduler scheduler) {
        final Deferred<T> upstream = this;
        return new Deferred<T>() {
            @Override
            public void dispatch(ValueObserver observer) {
                // The upstream is subscribed on the calling thread; only the value or error is
                // moved onto the scheduler, by ObserveOnObserver.
                upstream.subscribe(new ObserveOnObserver(observer, scheduler));
            }
        };
    }

    public final Deferred<T> deliverOn(Scheduler scheduler) {
        return observeOn(scheduler);
    }

    public final <R> Deferred<R> map(ThrowingFunction<? super T, ? extends R> mapper) {
        return new BranchingEmitter(this, mapper, 0);
    }

    public final <R> Deferred<R> flatMap(ThrowingFunction<? super T, ? extends Deferred<? extends R>> mapper) {
        return new BranchingEmitter(this, mapper, 1);
    }

    /**
     * Turns an error into the given value.
     */
    public final Deferred<T> onErrorReturnItem(final T value) {
        return onErrorReturn(new ThrowingFunction<Throwable, T>() {
            @Override
            public T apply(Throwable error) {
                return value;
            }
        });
    }

    /**
     * For sources that only complete: an error counts as completion (Unit) and is dropped.
     */
    public final Deferred<T> onErrorComplete() {
        return onErrorReturnItem((T) kotlin.Unit.INSTANCE);
    }

    public final Deferred<T> attach(T value) {
        return onErrorReturnItem(value);
    }

    /**
     * Turns an error into the given value, or into the value a ThrowingFunction gives for it.
     */
    public final Deferred<T> onErrorReturn(Object valueOrFunction) {
        // A ThrowingFunction is called with the error; any other object, null included, becomes
        // the fallback value itself, so passing null ends every error as "Value supplied was
        // null".
        if (valueOrFunction instanceof ThrowingFunction) {
            return onErrorReturn((ThrowingFunction<? super Throwable, ? extends T>) valueOrFunction);
        }
        return onErrorReturnItem((T) valueOrFunction);
    }

    /**
     * Turns an error into the value the function gives for it; if the function fails too, both
     * errors go downstream as one.
     */
    public final Deferred<T> onErrorReturn(final ThrowingFunction<? super Throwable, ? extends T> valueSupplier) {
        final Deferred<T> upstream = this;
        return new Deferred<T>() {
            @Override
            public void dispatch(final ValueObserver observer) {
                upstream.subscribe(new ValueObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(Object value) {
                        observer.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Object value;
                        try {
                            value = valueSupplier.apply(error);
                        } catch (Throwable e) {
                            ErrorReporter.throwIfFatal(e);
                            // The function's failure becomes the cause and the original error is
                            // attached as suppressed, so neither is lost.
                            RuntimeException both = new RuntimeException(e);
                            both.addSuppressed(error);
                            observer.onError(both);
                            return;
                        }
                        if (value == null) {
                            // A null fallback value becomes an error whose cause is the original
                            // error.
                            NullPointerException npe = new NullPointerException("Value supplied was null");
                            npe.initCause(error);
                            observer.onError(npe);
                            return;
                        }
                        observer.onSuccess(value);
                    }
                });
            }
        };
    }

    /**
     * Turns an error into the Deferred the function gives for it, whose outcome goes downstream;
     * if the function fails too, both errors go downstream as one.
     */
    public final Deferred<T> onErrorResumeNext(final ThrowingFunction<? super Throwable, ? extends Deferred<? extends T>> next) {
        final Deferred<T> upstream = this;
        return new Deferred<T>() {
            @Override
            public void dispatch(final ValueObserver observer) {
                // current holds whichever subscription is live, first the upstream and after an
                // error the fallback, so the one Disposable given downstream cancels the right
                // one.
                final AtomicReference<Disposable> current = new AtomicReference<>();
                upstream.subscribe(new ValueObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The downstream gets a wrapper over current rather than d, so its dispose
                        // also reaches the fallback after the switch.
                        DialogUtils.setOnce(current, d);
                        observer.onSubscribe(new Disposable() {
                            @Override
                            public void dispose() {
                                DialogUtils.dispose(current);
                            }

                            @Override
                            public boolean isDisposed() {
                                return DialogUtils.isDisposed(current.get());
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object value) {
                        observer.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Deferred<? extends T> fallback;
                        try {
                            fallback = next.apply(error);
                        } catch (Throwable e) {
                            ErrorReporter.throwIfFatal(e);
                            RuntimeException both = new RuntimeException(e);
                            both.addSuppressed(error);
                            observer.onError(both);
                            return;
                        }
                        // The fallback's onSubscribe does not call the downstream again; its
                        // Disposable only replaces the one in current.
                        fallback.subscribe(new ValueObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                DialogUtils.replace(current, d);
                            }

                            @Override
                            public void onSuccess(Object value) {
                                observer.onSuccess(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                observer.onError(e);
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Emits the value given when the source succeeds with an empty result (null, an empty
     * collection or map), and the source's value otherwise.
     */
    public final Deferred<T> defaultIfEmpty(final T defaultValue) {
        // Built on map, so an error from the source passes through unchanged and only a success is
        // checked: an empty list gives defaultValue, a list holding 1 is passed on.
        return map(new ThrowingFunction<T, T>() {
            @Override
            public T apply(T value) {
                if (value == null
                        || value instanceof java.util.Collection && ((java.util.Collection) value).isEmpty()
                        || value instanceof java.util.Map && ((java.util.Map) value).isEmpty()) {
                    return defaultValue;
                }
                return value;
            }
        });
    }

    /**
     * Runs the source once, on the first subscriber, and replays its outcome to every subscriber.
     */
    public final ConnectableSingle<T> cache() {
        return new ConnectableSingle<T>(this);
    }

    public final ConnectableSingle<T> publish() {
        return cache();
    }

    public final ConnectableSingle<T> toConnectable() {
        return cache();
    }

    /**
     * The value as a stream of one item followed by completion.
     */
    public final ObservableStream<T> toStream() {
        final Deferred<T> upstream = this;
        return new ObservableStream<T>() {
            @Override
            public void subscribe(final Observer observer) {
                upstream.subscribe(new ValueObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(Object value) {
                        // onComplete follows onNext straight away, since a Deferred never has a
                        // second value.
                        observer.onNext(value);
                        observer.onComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        observer.onError(error);
                    }
                });
            }
        };
    }

    public final ObservableStream<T> toObservable() {
        return toStream();
    }

    /**
     * Waits on the calling thread for the outcome: returns the value or throws the error (checked
     * errors wrapped in a RuntimeException).
     */
    public final T blockingGet() {
        // Either terminal signal counts the latch down, so await returns after exactly one of
        // them; with a synchronous source it has already reached zero.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Object> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicReference<Disposable> upstream = new AtomicReference<>();
        subscribe(new ValueObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is kept only so an interrupt while waiting can cancel the source.
                upstream.set(d);
            }

            @Override
            public void onSuccess(Object v) {
                value.set(v);
                latch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Disposable d = upstream.get();
            if (d != null) {
                d.dispose();
            }
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for callers further up.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        Throwable e = error.get();
        if (e != null) {
            // Unchecked exceptions and Errors are rethrown as they are; only checked exceptions
            // are wrapped.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RuntimeException(e);
        }
        return (T) value.get();
    }

    public final T get() {
        return blockingGet();
    }

    public final T await() {
        return blockingGet();
    }

    public static <T> Deferred<T> just(T value) {
        // Null is refused here because mode 0 would otherwise deliver it as the value.
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        return new Deferred<T>(value, 0);
    }

    public static <T> Deferred<T> of(T value) {
        return just(value);
    }

    public static <T> Deferred<T> error(Throwable error) {
        // There is no null check here; a null error becomes a NullPointerException when mode 2
        // dispatches.
        return new Deferred<T>(error, 2);
    }

    public static <T> Deferred<T> fromCallable(Callable<? extends T> callable) {
        return new Deferred<T>(callable, 3);
    }

    /**
     * Subscribes to both sources and combines their values once both have arrived; the first
     * error cancels the other source.
     */
    public static <A, B, R> Deferred<R> zip(final Deferred<? extends A> first, final Deferred<? extends B> second,
                                            final Object zipper) {
        return new Deferred<R>() {
            @Override
            public void dispatch(ValueObserver observer) {
                // parent starts its count at 2, one per source, and the zipper runs only when both
                // have succeeded.
                ZipCoordinator parent = new ZipCoordinator(observer, zipper);
                observer.onSubscribe(parent);
                // first is subscribed before second, so with synchronous sources first has already
                // signalled when second starts.
                first.subscribe(parent.inner[0]);
                second.subscribe(parent.inner[1]);
            }
        };
    }

    public static <A, B, R> Deferred<R> zip(Deferred<? extends A> first, Deferred<? extends B> second,
                                            ThrowingBiFunction<? super A, ? super B, ? extends R> zipper) {
        return zip(first, second, (Object) zipper);
    }

    public static <A, B, R> Deferred<R> combine(Deferred<? extends A> first, Deferred<? extends B> second, Object zipper) {
        return zip(first, second, zipper);
    }

    /**
     * Calls a two-argument combiner: a ThrowingBiFunction, or any object with a public apply(Object,
     * Object).
     */
    static Object applyZipper(Object zipper, Object a, Object b) throws Exception {
        // A ThrowingBiFunction is tried first, then java.util.function.BiFunction, and any other
        // object is called through reflection.
        if (zipper instanceof ThrowingBiFunction) {
            return ((ThrowingBiFunction) zipper).apply(a, b);
        }
        if (zipper instanceof java.util.function.BiFunction) {
            return ((java.util.function.BiFunction) zipper).apply(a, b);
        }
        try {
            java.lang.reflect.Method apply = zipper.getClass().getMethod("apply", Object.class, Object.class);
            apply.setAccessible(true);
            return apply.invoke(zipper, a, b);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw (Error) cause;
        }
    }

    /**
     * A one-way switch set by dispose and read by isDisposed; there is no upstream behind it to
     * cancel.
     */
    static class Flag extends AtomicBoolean implements Disposable {
        @Override
        public void dispose() {
            set(true);
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }

    /**
     * The inherited reference holds the upstream Disposable; task holds the scheduled work that
     * subscribes to the upstream.
     */
    static final class SubscribeOnObserver extends AtomicReference<Disposable> implements ValueObserver, Disposable {
        final ValueObserver downstream;
        final AtomicReference<Disposable> task = new AtomicReference<>();

        SubscribeOnObserver(ValueObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DialogUtils.setOnce(this, d);
        }

        @Override
        public void onSuccess(Object value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void dispose() {
            // Both are disposed, so cancelling works whether or not the scheduled subscription has
            // run yet.
            DialogUtils.dispose(this);
            DialogUtils.dispose(task);
        }

        @Override
        public boolean isDisposed() {
            return DialogUtils.isDisposed(get());
        }
    }

    /**
     * The inherited reference first holds the upstream Disposable, then the scheduled delivery
     * task.
     */
    static final class ObserveOnObserver extends AtomicReference<Disposable> implements ValueObserver, Disposable, Runnable {
        final ValueObserver downstream;
        final Scheduler scheduler;
        Object value;
        Throwable error;

        ObserveOnObserver(ValueObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DialogUtils.setOnce(this, d)) {
                // This object, not d, goes downstream, so disposing it cancels whatever the
                // reference holds at that moment.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            // The value, or the error below, is stored in a field before scheduling, and run reads
            // it on the scheduler's thread.
            this.value = value;
            // The upstream Disposable is swapped for the scheduled task, so a later dispose
            // cancels the pending delivery.
            DialogUtils.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
            DialogUtils.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // An error takes precedence; with none, the stored value is delivered, which may be
            // null only if the upstream sent null.
            Throwable e = error;
            if (e != null) {
                downstream.onError(e);
            } else {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void dispose() {
            DialogUtils.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DialogUtils.isDisposed(get());
        }
    }

    /**
     * The integer counts results still awaited: 2 at start, and 0 once both have succeeded, after
     * an error or after dispose, so isDisposed is also true once the zip is done.
     */
    static final class ZipCoordinator extends AtomicInteger implements Disposable {
        final ValueObserver downstream;
        final Object zipper;
        final ZipInner[] inner = {new ZipInner(this, 0), new ZipInner(this, 1)};
        final Object[] values = new Object[2];

        ZipCoordinator(ValueObserver downstream, Object zipper) {
            super(2);
            this.downstream = downstream;
            this.zipper = zipper;
        }

        void innerSuccess(Object value, int index) {
            values[index] = value;
            // Only the second success reaches 0: the first takes the count from 2 to 1 and just
            // stores its value, the second from 1 to 0 and runs the zipper.
            if (decrementAndGet() == 0) {
                Object result;
                try {
                    result = applyZipper(zipper, values[0], values[1]);
                    if (result == null) {
                        throw new NullPointerException("The zipper returned a null value");
                    }
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    downstream.onError(e);
                    return;
                }
                downstream.onSuccess(result);
            }
        }

        void innerError(Throwable error, int index) {
            // getAndSet(0) lets only the first of an error and a dispose act; a later error goes
            // to GlobalPlugins because the downstream has already been signalled or cancelled.
            if (getAndSet(0) > 0) {
                // 1 - index picks the other source: 0 for 1 and 1 for 0.
                inner[1 - index].dispose();
                downstream.onError(error);
            } else {
                GlobalPlugins.onError(error);
            }
        }

        @Override
        public void dispose() {
            // Only a dispose that finds results still awaited cancels the two sources; later calls
            // do nothing.
            if (getAndSet(0) > 0) {
                inner[0].dispose();
                inner[1].dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return get() <= 0;
        }
    }

    /**
     * The inherited reference holds this source's Disposable so the coordinator can cancel it;
     * index says which slot of values it fills.
     */
    static final class ZipInner extends AtomicReference<Disposable> implements ValueObserver {
        final ZipCoordinator parent;
        final int index;

        ZipInner(ZipCoordinator parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DialogUtils.setOnce(this, d);
        }

        @Override
        public void onSuccess(Object value) {
            parent.innerSuccess(value, index);
        }

        @Override
        public void onError(Throwable error) {
            parent.innerError(error, index);
        }

        void dispose() {
            DialogUtils.dispose(this);
        }
    }
}
