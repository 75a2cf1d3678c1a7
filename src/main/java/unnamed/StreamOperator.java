package unnamed;

/**
 * Applies the function to each value of the source; kind means what it does in SourceEmitter
 * (0 run it and pass the value on, 1 test it, 2 map it).
 */
public final class StreamOperator extends EmitterBase {
    public final Object function;
    public final int kind;

    public StreamOperator(ObservableStream source, Object function, int kind) {
        super(source);
        this.function = function;
        this.kind = kind;
    }

    /**
     * For lambdas and method references; the function's input type is inferred from them.
     */
    public <T, R> StreamOperator(ObservableStream source, ThrowingFunction<T, R> function, int kind) {
        this(source, (Object) function, kind);
    }

    @Override
    public void subscribe(Observer observer) {
        new SourceEmitter(upstream, function, kind).subscribe(observer);
    }
}
