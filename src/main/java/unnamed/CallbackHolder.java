package unnamed;

/**
 * What one subscription to the dispatcher holds: the dispatcher, the callback it delivers to,
 * and the client built for that callback once the subscription starts.
 */
public final class CallbackHolder {
    public final Dispatcher dispatcher;
    public MapBuilder callback;
    public CallbackClient client;

    public CallbackHolder(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
