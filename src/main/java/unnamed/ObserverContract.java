package unnamed;

/**
 * An Observer that is also the Disposable it hands downstream.
 */
public interface ObserverContract extends Observer, Disposable {
}
