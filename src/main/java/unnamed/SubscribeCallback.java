package unnamed;

/**
 * A ThrowingConsumer that receives results; kept as its own name for the callbacks that implement it.
 */
public interface SubscribeCallback<T> extends ThrowingConsumer<T> {
}
