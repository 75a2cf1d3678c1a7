package unnamed;

/**
 * An EventEmitter that holds the resource of its source and can try an error without failing
 * when already finished.
 */
public interface ReactiveSubscriber extends EventEmitter {
    void setDisposable(Disposable disposable);

    boolean tryError(Throwable error);
}
