package unnamed;

/**
 * The future a FutureCompleter completes. The completer works on delegate; callers see only this
 * wrapper, so they can't complete it themselves.
 */
public final class SafeFuture {
    public final AbstractFuture delegate = new AbstractFuture() {
    };
}
