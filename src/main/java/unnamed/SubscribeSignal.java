package unnamed;

/**
 * A subscription queued among the values of a serialized stream, so the downstream gets it in
 * order with the values.
 */
public final class SubscribeSignal {
    public final Object subscription;

    public SubscribeSignal(Object subscription) {
        this.subscription = subscription;
    }

    @Override
    public String toString() {
        return "SubscribeSignal[" + subscription + "]";
    }
}
