package unnamed;

/**
 * A stream that completes at once without values.
 */
public final class EmptyStreams {
    public static final ObservableStream EMPTY = new ObservableStream() {
        @Override
        public void subscribe(Observer observer) {
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onComplete();
        }
    };

    private EmptyStreams() {
    }
}
