package unnamed;

/**
 * Hands each value to a callback first, then passes the value itself on.
 */
public final class SubscriberWrapper extends FunctionSubscriber {
    public SubscriberWrapper(Observer downstream, Object callback) {
        super(downstream, callback);
    }

    @Override
    protected void handle(Object value, Object result) {
        emit(value);
    }
}
