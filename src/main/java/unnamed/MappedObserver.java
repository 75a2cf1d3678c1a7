package unnamed;

/**
 * Passes a single value through the mapper (any function FunctionSubscriber accepts) on its way
 * down. Mode 0 maps the value; mode 1 lets
 * the value pass and maps an error into a value instead. A mapper that throws or yields null
 * fails the stream.
 */
public final class MappedObserver implements ValueObserver {
    public final int mode;
    public final Object mapper;
    public final ValueObserver downstream;

    public MappedObserver(int mode, Object mapper, ValueObserver downstream) {
        this.mode = mode;
        this.mapper = mapper;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override
    public void onSuccess(Object value) {
        if (mode != 0) {
            downstream.onSuccess(value);
            return;
        }
        deliver(value);
    }

    @Override
    public void onError(Throwable error) {
        if (mode == 0) {
            downstream.onError(error);
            return;
        }
        deliver(error);
    }

    void deliver(Object input) {
        Object result;
        try {
            result = FunctionSubscriber.invoke(mapper, input);
            if (result == null) {
                throw new NullPointerException("The mapper function returned a null value.");
            }
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            downstream.onError(e);
            return;
        }
        downstream.onSuccess(result);
    }
}
