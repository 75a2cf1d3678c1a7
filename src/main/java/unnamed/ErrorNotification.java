package unnamed;

/**
 * An error kept in a signal queue in place of a value, so it is replayed in order.
 */
public final class ErrorNotification implements java.io.Serializable {
    public final Throwable e;

    public ErrorNotification(Throwable e) {
        this.e = e;
    }

    @Override
    public String toString() {
        return "NotificationLite.Error[" + e + "]";
    }
}
