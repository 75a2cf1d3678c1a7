/*
 * Receives either an exception or a result object when an operation ends.
 */
package unnamed;

public interface Callback {
    void onError2(final Exception error);
    
    void onSuccess(final Object result);
}
