package unnamed;

/**
 * A Consumer3 that receives results; kept as its own name for the callbacks that implement it.
 */
public interface ResultConsumer2<T> extends Consumer3<T> {
}
