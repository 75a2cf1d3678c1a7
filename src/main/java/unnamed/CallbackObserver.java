package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Ends a chain in plain callbacks and is the handle that cancels it. Mode 1 hands the value to
 * the first callback; mode 0 is for sources that only complete, and runs the first callback with
 * no value. The error goes to the second callback. Built without a mode, the three callbacks are
 * onNext, onError and onComplete of a stream.
 * <p>
 * A callback is a ThrowingConsumer or ThrowingFunction (given the value), a Runnable (run), or any object with a
 * public accept(Object).
 */
public class CallbackObserver<T> extends AtomicReference<Disposable> implements ValueObserver, Observer, Disposable, DisposableRef {
    public final int mode;
    public final Object onSuccess;
    public final Object onError;
    public final Object onComplete;
    /**
     * Opened by the final signal or by dispose, for await.
     */
    public final CountDownLatch done = new CountDownLatch(1);

    public CallbackObserver(int mode, ThrowingConsumer<? super T> onSuccess, ThrowingConsumer<? super Throwable> onError) {
        this(mode, (Object) onSuccess, (Object) onError);
    }

    public CallbackObserver(int mode, Object onSuccess, Object onError) {
        this.mode = mode;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = mode == 0 ? onSuccess : null;
    }

    public CallbackObserver(Object onNext, Object onError, Object onComplete) {
        this.mode = 2;
        this.onSuccess = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DialogUtils.setOnce(this, d);
    }

    /** The token sync keeps its running load as a DisposableRef; the subscription is its resource. */
    @Override
    public void setResource(Disposable d) {
        onSubscribe(d);
    }

    @Override
    public void onSuccess(Object value) {
        if (isDisposed()) {
            return;
        }
        lazySet(DialogUtils.DISPOSED);
        try {
            if (mode == 0) {
                run(onComplete);
            } else {
                accept(onSuccess, value);
                if (mode == 2) {
                    run(onComplete);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            GlobalPlugins.onError(e);
        } finally {
            done.countDown();
        }
    }

    @Override
    public void onNext(Object value) {
        if (isDisposed()) {
            return;
        }
        if (mode != 2) {
            onSuccess(value);
            return;
        }
        try {
            accept(onSuccess, value);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            get().dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (isDisposed()) {
            // Cancelled or already finished: nobody is left to receive it.
            GlobalPlugins.onError(error);
            return;
        }
        lazySet(DialogUtils.DISPOSED);
        try {
            accept(onError, error);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            RuntimeException both = new RuntimeException(e);
            both.addSuppressed(error);
            GlobalPlugins.onError(both);
        } finally {
            done.countDown();
        }
    }

    @Override
    public void onComplete() {
        if (isDisposed()) {
            return;
        }
        lazySet(DialogUtils.DISPOSED);
        try {
            run(onComplete);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            GlobalPlugins.onError(e);
        } finally {
            done.countDown();
        }
    }

    @Override
    public void dispose() {
        DialogUtils.dispose(this);
        done.countDown();
    }

    public boolean release() {
        return isDisposed();
    }

    public boolean start() {
        return isDisposed();
    }

    /**
     * Blocks the calling thread until the source has finished or this observer is disposed.
     */
    public void await() {
        try {
            done.await();
        } catch (InterruptedException e) {
            dispose();
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DialogUtils.DISPOSED;
    }

    /**
     * Hands value to a callback of any of the accepted kinds. A callback that is missing is a
     * stream without that handler: errors then count as undeliverable.
     */
    static void accept(Object callback, Object value) throws Exception {
        if (callback == null) {
            if (value instanceof Throwable) {
                GlobalPlugins.onError((Throwable) value);
            }
            return;
        }
        if (callback instanceof ThrowingConsumer) {
            ((ThrowingConsumer) callback).accept(value);
        } else if (callback instanceof ValueConsumer) {
            // A receiver that is also a mapping function (SwapCallbacks2) is called as a receiver.
            ((ValueConsumer) callback).accept(value);
        } else if (callback instanceof ThrowingFunction) {
            ((ThrowingFunction) callback).apply(value);
        } else if (callback instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer) callback).accept(value);
        } else if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        } else {
            invoke(callback, "accept", value);
        }
    }

    /**
     * Runs a completion callback: a Runnable, or any object with a public run().
     */
    static void run(Object callback) throws Exception {
        if (callback == null) {
            return;
        }
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        } else {
            invoke(callback, "run", null);
        }
    }

    static void invoke(Object callback, String name, Object value) throws Exception {
        Method method = null;
        for (Method m : callback.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == (value == null && name.equals("run") ? 0 : 1)) {
                method = m;
                break;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException(callback.getClass().getName() + " has no " + name + " method");
        }
        try {
            method.setAccessible(true);
            if (method.getParameterTypes().length == 0) {
                method.invoke(callback);
            } else {
                method.invoke(callback, value);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw (Error) cause;
        }
    }
}
