package unnamed;

/**
 * Runs the callback on each value of the source before passing the value on (mode 0 is the
 * only one).
 */
public final class ObservableCreate extends EmitterBase {
    public final Object callback;
    public final int mode;

    public ObservableCreate(ObservableStream source, Object callback, int mode) {
        super(source);
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void subscribe(Observer observer) {
        upstream.subscribeObserver(new SubscriberWrapper(observer, callback));
    }
}
