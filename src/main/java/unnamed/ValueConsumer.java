package unnamed;

/**
 * Receives one value: a success or error of an asynchronous call.
 */
public interface ValueConsumer {
    void accept(Object value);
}
