package unnamed;

/**
 * The first value of a stream as a Deferred, which then cancels the stream (the status polls end
 * at the first final status); a stream that completes empty fails with NoSuchElementException.
 */
public final class SingleEmitter extends Deferred {
    public SingleEmitter(ObservableStream source) {
        super(source.take(1L), 4);
    }
}
