package unnamed;

/**
 * The first value of a stream as a Deferred (see ObservableToSingle).
 */
public final class StreamResultTask extends Deferred {
    public final ObservableStream upstream;

    public StreamResultTask(ObservableStream upstream) {
        this.upstream = upstream;
    }

    @Override
    public void dispatch(ValueObserver observer) {
        new ObservableToSingle(upstream).dispatch(observer);
    }
}
