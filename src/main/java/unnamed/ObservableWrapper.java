package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs an action when subscribed and completes when it returns; a thrown error fails it. It
 * succeeds with Unit, so it chains like any Deferred. The action is a Runnable, a Callable (its
 * result is ignored), a Kotlin Function0, or an object with a public run(), call() or execute().
 */
public final class ObservableWrapper extends Deferred {
    public final Object action;

    public ObservableWrapper(Object action) {
        this.action = action;
    }

    @Override
    public void dispatch(ValueObserver observer) {
        Flag flag = new Flag();
        observer.onSubscribe(flag);
        if (flag.isDisposed()) {
            return;
        }
        try {
            run(action);
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            if (!flag.isDisposed()) {
                observer.onError(e);
            } else {
                GlobalPlugins.onError(e);
            }
            return;
        }
        if (!flag.isDisposed()) {
            observer.onSuccess(kotlin.Unit.INSTANCE);
        }
    }

    static void run(Object action) throws Exception {
        if (action instanceof Runnable) {
            ((Runnable) action).run();
            return;
        }
        if (action instanceof Callable) {
            ((Callable) action).call();
            return;
        }
        if (action instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0) action).invoke();
            return;
        }
        for (String name : new String[] {"run", "call", "execute", "invoke"}) {
            for (java.lang.reflect.Method m : action.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == 0) {
                    try {
                        m.setAccessible(true);
                        m.invoke(action);
                        return;
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            throw (Exception) cause;
                        }
                        throw (Error) cause;
                    }
                }
            }
        }
        throw new IllegalArgumentException(action.getClass().getName() + " is not an action");
    }
}
