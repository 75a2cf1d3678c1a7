package unnamed;

/**
 * Subscribes a stream to three callbacks (each value, the error, completion) and is the handle
 * that cancels it. See CallbackObserver for the kinds of callback accepted.
 */
public final class DisposableHandle extends CallbackObserver<Object> {
    public DisposableHandle(Object onNext, Object onError, Object onComplete) {
        super(onNext, onError, onComplete);
    }
}
