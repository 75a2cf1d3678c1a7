package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Passes each value of a stream through a function. What the function returns decides what goes
 * down: a Deferred or a stream is subscribed and its values are passed on (the stream completes
 * when the source and all of these have), null drops the value, anything else is passed on as the
 * new value. A function that throws cancels the source and fails the stream.
 * <p>
 * The function may be a ThrowingFunction, a ValueSupplier, a ThrowingConsumer (the value then passes unchanged),
 * a Kotlin Function1, a Callable, or any object with a public one-argument apply, test, accept or
 * invoke.
 */
public class FunctionSubscriber implements Observer, Disposable {
    public final Observer downstream;
    public final Object function;
    public final DisposableBag resources = new DisposableBag(0);
    /**
     * One for the source plus one for each inner source still running.
     */
    public final AtomicInteger active = new AtomicInteger(1);
    public Disposable upstream;
    public volatile boolean terminated;

    public FunctionSubscriber(Observer downstream, Object function) {
        this.downstream = downstream;
        this.function = function;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DialogUtils.validate(upstream, d)) {
            upstream = d;
            resources.add(d);
            downstream.onSubscribe(this);
        }
    }

    /**
     * Turns the function's result into what goes downstream; subclasses change the rule.
     */
    protected void handle(Object value, Object result) {
        route(result);
    }

    @Override
    public void onNext(Object value) {
        if (terminated) {
            return;
        }
        Object result;
        try {
            result = invoke(function, value);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            upstream.dispose();
            onError(e);
            return;
        }
        handle(value, result);
    }

    /**
     * Passes a result on, subscribing to it first when it is itself a source.
     */
    protected final void route(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof Deferred) {
            active.incrementAndGet();
            ((Deferred) result).subscribe(new ValueObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    resources.add(d);
                }

                @Override
                public void onSuccess(Object value) {
                    emit(value);
                    innerDone();
                }

                @Override
                public void onError(Throwable error) {
                    FunctionSubscriber.this.onError(error);
                }
            });
            return;
        }
        if (result instanceof ObservableStream) {
            active.incrementAndGet();
            ((ObservableStream) result).subscribeObserver(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                    resources.add(d);
                }

                @Override
                public void onNext(Object value) {
                    emit(value);
                }

                @Override
                public void onError(Throwable error) {
                    FunctionSubscriber.this.onError(error);
                }

                @Override
                public void onComplete() {
                    innerDone();
                }
            });
            return;
        }
        emit(result);
    }

    protected final void emit(Object value) {
        synchronized (this) {
            if (!terminated) {
                downstream.onNext(value);
            }
        }
    }

    void innerDone() {
        if (active.decrementAndGet() == 0) {
            complete();
        }
    }

    void complete() {
        synchronized (this) {
            if (terminated) {
                return;
            }
            terminated = true;
        }
        resources.dispose();
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable error) {
        synchronized (this) {
            if (terminated) {
                GlobalPlugins.onError(error);
                return;
            }
            terminated = true;
        }
        resources.dispose();
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        if (!terminated) {
            innerDone();
        }
    }

    @Override
    public void dispose() {
        terminated = true;
        resources.dispose();
    }

    @Override
    public boolean isDisposed() {
        return resources.isDisposed();
    }

    /**
     * Calls a function of any of the accepted kinds with value.
     */
    static Object invoke(Object function, Object value) throws Exception {
        if (function instanceof ThrowingFunction) {
            return ((ThrowingFunction) function).apply(value);
        }
        if (function instanceof ValueSupplier) {
            return ((ValueSupplier) function).test(value);
        }
        if (function instanceof ThrowingConsumer) {
            ((ThrowingConsumer) function).accept(value);
            return value;
        }
        if (function instanceof kotlin.jvm.functions.Function1) {
            return ((kotlin.jvm.functions.Function1) function).invoke(value);
        }
        if (function instanceof Callable) {
            return ((Callable) function).call();
        }
        for (String name : new String[] {"apply", "test", "accept", "invoke"}) {
            for (Method m : function.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
                    try {
                        Object result = m.invoke(function, value);
                        return m.getReturnType() == void.class ? value : result;
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            throw (Exception) cause;
                        }
                        throw (Error) cause;
                    }
                }
            }
        }
        throw new IllegalArgumentException(function.getClass().getName() + " is not a function");
    }
}
