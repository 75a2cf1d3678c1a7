package unnamed;

/**
 * What one subscriber of a dispatcher is served with: its callback, the executor the callback
 * runs on, the dispatcher's options and the platform's way of delivering (chosen by API level).
 */
public final class CallbackClient {
    public final Object callback;
    public final Object executor;
    public final Object options;
    public final Object platform;

    public CallbackClient(Object callback, Object executor, Object options, Object platform) {
        this.callback = callback;
        this.executor = executor;
        this.options = options;
        this.platform = platform;
    }
}
