package unnamed;

/**
 * The source's value through the mapper; a mapper that returns a Deferred chains to it. Typed,
 * so a lambda mapper gets the source's value type.
 */
public final class MappedDeferred<T, R> extends Deferred<R> {
    public final Deferred<T> upstream;
    public final ThrowingFunction<? super T, ? extends R> mapper;

    public MappedDeferred(Deferred<T> upstream, ThrowingFunction<? super T, ? extends R> mapper, int mode) {
        super(null, mode);
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public void dispatch(ValueObserver observer) {
        upstream.subscribe(new TypedDispatcher(observer, mapper, 1, false));
    }
}
