package unnamed;

/**
 * A source of values that starts delivering to each subscriber when it subscribes.
 */
public interface Publisher {
    void subscribe(Subscriber subscriber);
}
