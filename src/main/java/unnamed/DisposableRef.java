package unnamed;

/**
 * A disposable that is itself the observer of a source that only completes or fails; the
 * subscription it receives is kept as its resource.
 */
public interface DisposableRef extends Disposable {
    void onComplete();

    void onError(Throwable error);

    void setResource(Disposable d);
}
