package unnamed;

/**
 * Supplies the coroutine scope the client's background work runs in; handed to the parts of
 * the client that start such work.
 */
public interface CoroutineScopeProvider {
}
