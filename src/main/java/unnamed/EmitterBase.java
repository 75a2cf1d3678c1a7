package unnamed;

/**
 * Base of stream operators: keeps the source that subscribe wraps with the operator's observer.
 */
public abstract class EmitterBase<T> extends ObservableStream<T> {
    public final ObservableStream upstream;

    public EmitterBase(ObservableStream upstream) {
        this.upstream = upstream;
    }
}
