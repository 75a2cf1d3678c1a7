package unnamed;

/**
 * Receives one value: a success or error of an asynchronous call.
 */
public interface yp0 {
    void accept(Object value);
}
