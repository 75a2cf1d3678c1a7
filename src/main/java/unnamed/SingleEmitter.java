package unnamed;

/**
 * The last value of a stream as a Deferred; a stream that completes empty fails with
 * NoSuchElementException.
 */
public final class SingleEmitter extends Deferred {
    public SingleEmitter(ObservableStream source) {
        super(source, 4);
    }
}
